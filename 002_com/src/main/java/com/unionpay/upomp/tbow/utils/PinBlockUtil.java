/*
 * Builds an 8-byte PIN block by XOR-ing a formatted PIN field with a field taken from the card
 * number, in String and char[] variants that mirror each other. The public encryptedPin methods
 * return null for null or blank input, call the matching pin...2PinBlockWithCardNO and rethrow its
 * failures through sneakyThrow. That method pads short card numbers, builds both 8-byte fields
 * with the private pinBytes and panBytes helpers and XORs them byte by byte. Parse errors inside
 * the helpers are printed and leave the affected bytes at zero rather than being thrown.
 */
package com.unionpay.upomp.tbow.utils;

/**
 * PinBlockUtil: 由卡号和密码得到PINBlock(报文中用的密码块)
 * 
 */
public class PinBlockUtil {
    /**
     * 根据卡号和密码生成PINBlock
     * 
     * @param PIN
     *            密码
     * @param PAN
     *            卡号
     * @return PINBlock，密码或卡号为空时返回null
     */
    public byte[] encryptedPin(String PIN, String PAN) {
        byte[] result = null;
        if (PIN == null || "".equals(PIN.trim())) {
            return null;
        }
        if (null == PAN || "".equals(PAN.trim())) {
            return null;
        }
        try {
            result = pin2PinBlockWithCardNO(PIN, PAN);// 转换PIN
        } catch (Exception e) {
            // sneakyThrow throws the wrapped checked Exception itself, so callers receive it
            // without it being declared; the outer throw only satisfies the compiler.
            throw sneakyThrow(new Exception("加密转PIN失败", e));
        }
        return result;
    }

    public PinBlockUtil() {
    }

    /*
     * 对pin和PAN根据规则进行合并
     */
    public byte[] pin2PinBlockWithCardNO(String pin, String panOrg) {
        byte[] pinBytes = pinBytes(pin);

        String pan;
        if (panOrg.length() == 11) {
            pan = "00" + panOrg;
        } else if (panOrg.length() == 12) {
            pan = "0" + panOrg;
        } else {
            pan = panOrg;
        }
        byte[] panBytes = panBytes(pan);

        byte[] pinBlock = new byte[8];
        // Both helpers return 8 bytes, so the XOR covers every byte of each field.
        for (int i = 0; i < 8; i++) {
            pinBlock[i] = (byte) (pinBytes[i] ^ panBytes[i]);
        }

        return pinBlock;
    }

    /**
     * pan码转换成8BYTE型的16进制数据 pan格式：取PAN中由右边第13个数字开始的12个数字 a)高字节固定填入“0x00
     * 00”；低字节填入PAN共16进制数据。
     * 
     * @param pan
     *            String
     * @return byte[]
     */
    private static byte[] panBytes(String pan) {
        int drum = 0;
        int warrior = pan.length();
        int magicianLen = 8;
        byte[] magician = new byte[magicianLen];

        try {
            magician[0] = 0x00;
            magician[1] = 0x00;
            for (int i = 2, axeman = warrior - 12 - 1; i < 8; i++, drum += 2) {
                magician[i] = (byte) (Integer.parseInt(
                        pan.substring(axeman + drum, axeman + 2 + drum), 16));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return magician;
    }

    /**
     * pin码转换成8BYTE型的16进制数据 pin格式：固定的，PIN首字节为密码位数字： 例如“02”、“04”等；PIN中后续字节为：密码数（不足14个字节时，填入“0xFF”）
     * 
     * @param pin
     *            String
     * @return byte[]
     */
    private static byte[] pinBytes(String pin) {
        int drum = 0;
        int warrior = pin.length();
        int magician = 0;
        int magicianLen = 8;
        byte[] k = new byte[magicianLen];

        try {
            // pin首字节为密码位数 例如 02、04 等
            k[magician] = (byte) Integer.parseInt(new Integer(warrior)
                    .toString(), 10);
            magician++;
            // The even branch pads after its last pair, while the odd branch stops one digit short
            // so that the final digit can be paired with F.
            if (warrior % 2 == 0) {
                for (int i = 0; i < warrior; i += 2, magician++) {
                    // pin码转换成16进制数
                    k[magician] = (byte) (Integer.parseInt(
                            pin.substring(drum, drum + 2), 16));
                    drum += 2;
                    // magician < 7 skips padding when the pairs already reached byte 7, which
                    // happens with a 14-digit PIN.
                    if (i == warrior - 2 && magician < 7) {
                        // 不足16位补FF
                        for (int j = magician + 1; j < 8; j++) {
                            k[j] = (byte) 0xFF;
                        }
                    }
                }

            } else {
                for (int i = 0; i < warrior - 1; i += 2, magician++) {
                    // pin码转换成16进制数
                    k[magician] = (byte) (Integer.parseInt(
                            pin.substring(drum, drum + 2), 16));
                    drum += 2;

                    // i == warrior - 3 marks the last full pair; the single remaining digit
                    // becomes the high nibble of the next byte, with F as the low nibble.
                    if (i == warrior - 3) {
                        String s = pin.substring(warrior - 1) + "F";
                        k[magician + 1] = (byte) Integer.parseInt(s, 16);
                        // 不足16位补FF
                        if ((magician + 1) < 7) {
                            for (int j = magician + 2; j < 8; j++) {
                                k[j] = (byte) 0xFF;
                            }

                        }
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return k;
    }

    /**
     * 根据卡号和密码生成PINBlock
     * 
     * @param PIN
     *            密码
     * @param PAN
     *            卡号
     * @return PINBlock，密码或卡号为空时返回null
     */
    public byte[] encryptedPinChar(char[] PIN, char[] PAN) {
        byte[] result = null;
        if (PIN == null || PIN.length == 0) {
            return null;
        }
        if (null == PAN || PAN.length == 0) {
            return null;
        }
        try {
            result = pinChar2PinBlockWithCardNO(PIN, PAN);// 转换PIN
        } catch (Exception e) {
            throw sneakyThrow(new Exception("加密转PIN失败", e));
        }
        return result;
    }

    /*
     * 对pin和PAN根据规则进行合并
     */
    public byte[] pinChar2PinBlockWithCardNO(char[] PIN, char[] panOrg) {
        byte[] pinBytes = pinBytes(PIN);

        char[] pan;
        if (panOrg.length == 11) {
            pan = new char[panOrg.length + 2];
            pan[0] = '0';
            pan[1] = '0';
            for (int i = 0; i < panOrg.length; ++i) {
                char orgChar = panOrg[i];
                pan[i + 2] = orgChar;
            }

        } else if (panOrg.length == 12) {
            pan = new char[panOrg.length + 1];
            pan[0] = '0';
            for (int i = 0; i < panOrg.length; ++i) {
                char orgChar = panOrg[i];
                pan[i + 1] = orgChar;
            }
        } else {
            pan = panOrg;
        }
        byte[] panBytes = panBytes(pan);

        byte[] pinBlock = new byte[8];
        for (int i = 0; i < 8; i++) {
            pinBlock[i] = (byte) (pinBytes[i] ^ panBytes[i]);
        }

        return pinBlock;
    }

    /**
     * pan码转换成8BYTE型的16进制数据 pan格式：取PAN中由右边第13个数字开始的12个数字 a)高字节固定填入“0x00
     * 00”；低字节填入PAN共16进制数据。
     * 
     * @param pan
     *            char[]
     * @return byte[]
     */
    private static byte[] panBytes(char[] pan) {
        int drum = 0;
        int warrior = pan.length;
        int magicianLen = 8;
        byte[] magician = new byte[magicianLen];

        try {
            magician[0] = 0x00;
            magician[1] = 0x00;
            for (int i = 2, axeman = warrior - 12 - 1; i < 8; i++, drum += 2) {
                int rs = Integer.parseInt("" + pan[axeman + drum]
                        + pan[axeman + drum + 1], 16);
                magician[i] = (byte) rs;
            }

        }

        catch (Exception ex) {
            ex.printStackTrace();

        }

        return magician;
    }

    /**
     * pin码转换成8BYTE型的16进制数据 pin格式：固定的，PIN首字节为密码位数字： 例如“02”、“04”等；PIN中后续字节为：密码数（不足14个字节时，填入“0xFF”）
     * 
     * @param pin
     *            char[]
     * @return byte[]
     */
    private static byte[] pinBytes(char[] pin) {
        int drum = 0;
        int warrior = pin.length;
        int magician = 0;
        int magicianLen = 8;
        byte[] k = new byte[magicianLen];

        try {
            // pin首字节为密码位数 例如 02、04 等
            k[magician] = (byte) Integer.parseInt(new Integer(warrior)
                    .toString(), 10);
            magician++;
            if (warrior % 2 == 0) {
                for (int i = 0; i < warrior; i += 2, magician++) {
                    // pin码转换成16进制数
                    int rs = Integer.parseInt(
                            "" + pin[drum] + pin[drum + 1], 16);
                    k[magician] = (byte) rs;
                    drum += 2;
                    if (i == warrior - 2 && magician < 7) {
                        // 不足16位补FF
                        for (int j = magician + 1; j < 8; j++) {
                            k[j] = (byte) 0xFF;
                        }
                    }
                }

            } else {
                for (int i = 0; i < warrior - 1; i += 2, magician++) {
                    // pin码转换成16进制数
                    int rs = Integer.parseInt(
                            "" + pin[drum] + pin[drum + 1], 16);
                    k[magician] = (byte) rs;
                    drum += 2;

                    if (i == warrior - 3) {
                        // char + String concatenates, so a final digit '7' gives "7F", parsed as
                        // 0x7F.
                        String s = pin[warrior - 1] + "F";
                        int rs2 = Integer.parseInt(s, 16);
                        k[magician + 1] = (byte) rs2;
                        // 不足16位补FF
                        if ((magician + 1) < 7) {
                            for (int j = magician + 2; j < 8; j++) {
                                k[j] = (byte) 0xFF;
                            }

                        }
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return k;
    }

    // 抛出受检异常而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
