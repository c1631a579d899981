/*
 * Converts bitmaps into packed 1-bit rows and run-length encodes such rows as hex text.
 * ImageFormatConvert thresholds the grey level of each pixel, taken from _getGreyLevel, into bits
 * and writes the rows bottom row first. GRFDataCompress turns each row into hex digits: runs of a
 * digit get count prefix characters built by GRFWriteData, a row equal to the one above becomes
 * ':', and an all-zero tail becomes ','. The caller supplies the output buffers; output that does
 * not fit ends in ArrayIndexOutOfBoundsException.
 */
package com.ralvedex.print.opt;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;

public class GRFCompress {
    /**
     * @brief  写入重复计数前缀及字符
     *
     * @param[in]  PreChar 要写入的字符
     * @param[in]  count 重复次数
     * @param[out] destImageData 目标数据
     * @param[in]  index 当前写入位置
     *
     * @return 新的写入位置
     */
    public static int GRFWriteData(byte PreChar, int count, byte[] destImageData, int index)
    {
        // The count is split into 400s, then 20s, then units. Each full 400 writes a 'z', an n3 of
        // 1..19 writes one char from 'g' to 'y', and an n4 of 1..19 writes one char from 'G' to
        // 'Y'. For count 425 this writes 'z', 'g' and 'K', then PreChar.
        int n1, n2, n3, n4;
        int i = 0;
        n1 = count / 400;
        n2 = count % 400;
        n3 = n2 / 20;
        n4 = n2 % 20;

        for (i = 0; i < n1; i++)
        {
            destImageData[index++] = 'z';
        }
        if (n3 > 0)
        {
            destImageData[index++] = (byte) (102 + n3);
        }
        if (n4 > 0)
        {
            destImageData[index++] = (byte) (70 + n4);
        }
        // Callers pass 0 for a single digit, which writes no prefix; a count of 1 would write 'G'
        // first.
        destImageData[index++] = PreChar;

        return index;
    }

    /**
     * @brief  打印数据压缩
     *
     * @param[in]  sourceImageData 原始数据
     * @param[in]  sourceImageDataLen 原始数据长度
     * @param[in]  bytesPerLine 图像每行数据占用字节数
     * @param[out] destImageData 压缩后数据
     *
     * @return 压缩后数据长度
     */
    public static int GRFDataCompress(byte[] sourceImageData, int sourceImageDataLen, int bytesPerLine, byte[] destImageData) throws IOException, InterruptedException
    {
        int i, j, k;
        int height;
        byte curByte4Bits, PreChar, curChar;
        int sameCount = 0;
        int num1 = 0;

        boolean isSameFlag = true;

        int index = 0;

        // The row count is an integer quotient, so bytes past the last whole row are ignored.
        height = sourceImageDataLen / bytesPerLine;
        for (i = 0; i < height; i++)
        {
            //查看是否有整行重复，有的话替代为':'，后面的字符不用处理
            if (i >= 1)
            {
                isSameFlag = true;
                int count = 0;
                for (k = 0; k < bytesPerLine; k++)
                {
                    // Rows are compared with the previous source row, so every row equal to the
                    // one above is emitted as a single ':', and the continue skips that row's CR
                    // LF.
                    if (sourceImageData[i * bytesPerLine + k] != sourceImageData[(i - 1) * bytesPerLine + k])
                    {
                        isSameFlag = false;
                        break;
                    }
                    count++;
                }
                if (isSameFlag == true)
                {
                    if (count == bytesPerLine)
                    {
                        destImageData[index++] = ':';
                        continue;
                    }
                }
            }

            // The first nibble seeds PreChar. The loop then walks nibbles 1 to 2*bytesPerLine-1,
            // taking the high nibble of each byte before the low one.
            curByte4Bits = (byte) ((sourceImageData[i * bytesPerLine] & 0xFF) >> 4);
            // Nibbles 0..9 map to '0'..'9' and 10..15 to 'A'..'F'; because the byte is masked
            // before the shift, the value is always within 0..15.
            PreChar = (byte) (curByte4Bits >= 0 && curByte4Bits <= 9 ? (curByte4Bits + 0x30) : (curByte4Bits - 10 + 0x41));
            sameCount = 0;

            for (j = 1; j < bytesPerLine * 2; j++)
            {
                num1 = 0;

                //判断是否可以全部填为0
                for (k = j / 2; (j % 2 == 0) && k < bytesPerLine; k++)
                {
                    if ((sourceImageData[i * bytesPerLine + k] & 0xFF) == 0)
                    { }
                    else
                    {
                        break;
                    }
                    num1++;
                }
                // When every byte from j/2 to the end of the row is zero and there are at least
                // two such bytes, the rest of the row is written as ','. A pending run of '0' is
                // not written before the ','.
                if (num1 == bytesPerLine - j / 2 && num1 > 1)
                {
                    if (PreChar != 0x30)
                    {
                        //写入前面的字符
                        if (sameCount > 0)
                        {
                            // sameCount counts the repeats after the first digit of a run, so
                            // adding one gives the run length, while a lone digit stays at 0 and
                            // is written without a prefix; for example "AAA" reaches sameCount 2
                            // and is written with count 3.
                            sameCount++;
                        }
                        index = GRFWriteData(PreChar, sameCount, destImageData, index);
                        sameCount = 0;
                    }

                    //写入','
                    destImageData[index++] = ',';
                    break;
                }
                if (j % 2 == 0)
                {
                    curByte4Bits = (byte) ((sourceImageData[i * bytesPerLine + j / 2] & 0xFF) >> 4);
                }
                else
                {
                    curByte4Bits = (byte) (sourceImageData[i * bytesPerLine + j / 2] & 0xFF & 0x0F);
                }
                curChar = (byte) (curByte4Bits >= 0 && curByte4Bits <= 9 ? (curByte4Bits + 0x30) : (curByte4Bits - 10 + 0x41));

                if (curChar == PreChar)
                {
                    sameCount++;
                }
                else if (curChar != PreChar) //不相同则执行压缩
                {
                    //写入结果
                    if (sameCount > 0)
                    {
                        sameCount++;
                    }
                    index = GRFWriteData(PreChar, sameCount, destImageData, index);
                    sameCount = 0;
                }
                PreChar = curChar;
                // At the last nibble the pending run, which now includes curChar, is written out;
                // if curChar has just started a new run, it is written alone.
                if (j == bytesPerLine * 2 - 1)
                {
                    //特殊处理：如果不足两个字节(8个点)则单独处理
                    if (bytesPerLine == 1 && sameCount == 1)
                    {
                        // A single-byte row of one repeated nibble: ',' fills it with zeros, '!'
                        // with ones, and any other digit is written with a count of 2.
                        if (curChar == '0')
                            destImageData[index++] = ',';
                        else if (curChar == 'F')
                            destImageData[index++] = '!';
                        else
                            index = GRFWriteData(PreChar, 2, destImageData, index);
                    }
                    else
                    {
                        //写入前面的字符
                        if (sameCount > 0)
                        {
                            sameCount++;
                        }
                        index = GRFWriteData(PreChar, sameCount, destImageData, index);
                        sameCount = 0;
                    }
                }
            }
            // Each encoded row that is not a repeat ends with CR LF.
            destImageData[index++] = 0x0D;
            destImageData[index++] = 0x0A;
        }
        // Returns the number of bytes written to destImageData.
        return index;
    }
    /**
     * Alpha is ignored. The mean of red, green and blue is scaled by intensity, truncated and
     * capped at 255; for example (200, 100, 30) at 1.0 gives 110.
     */
    public static int _getGreyLevel(int pixel, float intensity) {
        float red = Color.red(pixel);
        float green = Color.green(pixel);
        float blue = Color.blue(pixel);
        float parcial = red + green + blue;
        parcial = parcial / 3;
        parcial = parcial * intensity;
        int gray = (int)(parcial);
        if(gray > 255){
            gray = 255;
        }
        return gray;
    }

    /**
     * data_buf must be zeroed and hold height rows of padded width, because bits are only ever
     * ORed in; rows are stored starting from the bottom row of the image.
     */
    public static int ImageFormatConvert(Bitmap cg_image, byte[] data_buf)
    {
        int image_h_src = 0;		// 位图高度
        int image_w_src = 0;		// 位图宽度

        int col_index_src = 0;	// 列索引值
        int row_index_src = 0;	// 行索引值


        int image_row_bytes = 0;
        int index = 0;

        byte[] BitMask = { (byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };
        if(cg_image == null){
            return -1;
        }
        image_h_src = cg_image.getHeight();
        image_w_src = cg_image.getWidth();
        int bit = 0;
        int Pixel_val = 0;
        int gray_val = 0;
        for (row_index_src = image_h_src - 1; row_index_src >= 0; row_index_src--)
        {
            image_row_bytes = index;
            bit = 0;
            for (col_index_src = 0; col_index_src < image_w_src; col_index_src++)
            {
                Pixel_val = cg_image.getPixel(col_index_src, row_index_src);
                gray_val = _getGreyLevel(Pixel_val, 1.0f);
                // A grey level above 127 sets the bit, so light pixels become 1 bits, packed
                // starting from the most significant bit.
                if (gray_val > 127)
                    data_buf[image_row_bytes] |= BitMask[bit];

                if (++bit >= 8)
                {
                    bit = 0;
                    image_row_bytes++;
                }
            }
            // Advances by the padded row length, so each row starts on a 4-byte boundary wherever
            // the pixel bits of the previous row ended.
            index += ((((image_w_src + 31) / 32) * 32) / 8);
        }
        return 0;
    }
}
