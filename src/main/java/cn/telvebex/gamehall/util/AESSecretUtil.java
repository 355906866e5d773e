/*
 * Encrypts and decrypts strings and byte arrays with javax.crypto. The cipher, key-spec and
 * charset names come from native methods in the library loaded by the static block. encryption and
 * decryption take the key from k1, cached after the first native lookup, and the IV from k2, and
 * carry cipher text as Base64. Failures never propagate: Decrypt returns an empty string, the byte
 * overload returns null, and the string wrappers fall back as noted below.
 */
package cn.telvebex.gamehall.util;

import app.util.AppContext;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESSecretUtil
{

    /**
     * Filled lazily by k1 and reused for the life of the process once non-empty.
     */
    public static String key;

    static
    {
        // Runs on first use of the class; a missing library makes class initialisation fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("key");
    }

    // 返回算法名称
    public static native String a();

    // 返回字符集
    public static native String e();

    // 返回加密模式
    public static native String b();

    // 返回填充模式
    public static native String c();

    // 获取加密算法名称
    public static native String d();

    // 返回AES加密的偏移向量（IV）
    public static native String k2();

    // 根据Context取得密钥
    public static native String k3(Context context);

    public static String Encrypt(String sSrc, String sKey, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // The key string's bytes are used directly as key material, so their length must be one
        // the cipher accepts.
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, a());
        Cipher cipher = Cipher.getInstance(a() + "/" + b() + "/" + c());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        // Base64.DEFAULT inserts line breaks, so the text can contain newlines; Base64.decode in
        // Decrypt accepts them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String Decrypt(String sSrc, String sKey, String iv)
    {
        try
        {
            byte[] raw = sKey.getBytes(e());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, a());
            Cipher cipher = Cipher.getInstance(a() + "/" + b() + "/" + c());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] original = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT));

            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(original);
        } catch (Error | Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached only after a failure, so "" means either a failed decrypt or an empty plaintext.
        return "";
    }

    public static String encryption(String content)
    {

        try
        {
            // If Encrypt or key lookup throws, the plaintext is returned unchanged.
            content = Encrypt(content, k1(), k2());
        } catch (Error | Exception e)
        {
            e.printStackTrace();
        }
        return content;
    }

    public static String decryption(String content)
    {
        try
        {
            // Decrypt swallows its own errors and returns "", so input comes back unchanged only
            // when k1 or k2 throws.
            content = Decrypt(content, k1(), k2());
        } catch (Error | Exception e)
        {
            e.printStackTrace();
        }
        return content;
    }

    // 首次使用时从本地库取得密钥并缓存
    public static String k1()
    {
        // isEmpty treats null and "" alike, so an empty result from k3 triggers another native
        // call next time.
        if (TextUtils.isEmpty(key))
        {
            Context context = AppContext.getContext();
            key = k3(context);

        }
        return key;
    }

    public static byte[] encryption(final byte[] content, byte[] key)
    {
        // Unlike the string overload, this cipher comes from d() and is initialised without an IV.
        SecretKeySpec keySpec = new SecretKeySpec(key, a());
        try
        {
            final Cipher cipher = Cipher.getInstance(d()); // "算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        } catch (Error | Exception e)
        {
            e.printStackTrace();

        }
        return null;

    }
}
