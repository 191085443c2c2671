/*
 * Stateless static helpers for display-unit conversion, decimal formatting, Base64 Java
 * serialization, soft-keyboard control and MD5 hashing. doubleFormat builds on power and
 * paddingZeroLeft, which delegates to paddingLeft. SceneList2String and String2SceneList are
 * inverses of each other.
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class CommonUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for non-negative results: 7dp at density
        // 1.5 gives 10.5 + 0.5 = 11px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 11px at density 1.5 is 7.33 + 0.5, cast to 7dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * double 类型转化字符串
     */

    public static String doubleFormat(double d, int precise) {
        String str = "";
        // The sign is split off so rounding and digit extraction work on a non-negative value; a
        // negative that rounds to zero keeps its sign, e.g. -0.001 with precise 2 gives -0.00.
        if (d < 0) {
            str = "-";
            d = -d;
        }
        double offset = 0.5;

        // With no decimals, adding 0.5 and truncating rounds half up, so 2.5 gives 3.
        if (precise == 0) {
            if (str.equals("-"))
                return "-" + Long.toString((long) (d + offset));
            else
                return Long.toString((long) (d + offset));
        } else {

            // Example: 3.14159 with precise 2 gives p = 100, offset 0.005 and t = 314, so the
            // integer part is 314 / 100 = 3 and the fraction is 314 % 100 = 14, giving 3.14.
            int p = (int) power(10, precise);
            offset = offset / p;
            long t = (long) ((d + offset) * p);
            if (t / p == 0)
                str = str + "0";
            else
                str = str + Long.toString(t / p);
            str = str + '.';

            // Left padding keeps leading zeros of the fraction: 2.05 gives t = 205, remainder 5,
            // padded to 05.
            return str + paddingZeroLeft(Long.toString(Math.abs(t) % p),
                    precise);
        }

    }

    //在字符串左侧补足0
    public static String paddingZeroLeft(String s, int len) {
        return paddingLeft(s, len, "0");
    }

    /**
     * Prepends ch until the length reaches len; a string already len long or longer is returned
     * unchanged, and a multi-character ch can overshoot len.
     */
    public static String paddingLeft(String s, int len, String ch) {
        String temp = s;
        while (temp.length() < len)
            temp = ch + temp;
        return temp;
    }

    //计算浮点数据，x的power次方
    public static float power(float x, int power) {
        // Plain repeated multiplication, e.g. power(10, 3) = 1000; a power of 0 or below returns
        // 1.
        float result = 1;
        int left = power;
        while (left > 0) {
            result *= x;
            left--;
        }
        return result;
    }

    //序列化一个对象
    public static String SceneList2String(Object obj) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(obj);

        // obj and everything it references must be Serializable, or writeObject throws
        // NotSerializableException; Base64.DEFAULT inserts line breaks, which the DEFAULT decode
        // in String2SceneList accepts.
        String SceneListString = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    //返回反序列化结果
    public static Object String2SceneList(String SceneListString)
            throws StreamCorruptedException, IOException,
            ClassNotFoundException {
        // Reverses SceneList2String by Base64-decoding and then calling readObject; the stored
        // classes must be loadable here, or ClassNotFoundException is thrown.
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
                Base64.DEFAULT);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);

        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        return obj;
    }


    //调整键盘显示
    public static void toggleInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open in place.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //隐藏输入键盘
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view attached to the window that owns the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * 对字符串md5 加密,注意，小写！
     *
     * @param str 要加密的字符串
     */
    public static String getMd5Str(String str) {
        // Lowercasing fixes the hex casing of whatever MD5Util returns.
        return MD5Util.encode(str).toLowerCase();
    }
}
