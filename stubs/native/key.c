/*
 * Stand-in for the native library `key` that AESSecretUtil loads. It is not the vendor's library:
 * it only names the cipher settings AESSecretUtil's own calls need, with a key and IV of its own
 * for this stand-in (the stub server in stubs/server uses the same ones). It decodes nothing.
 */
#include <jni.h>

#define CP_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_##name(JNIEnv *env, jclass cls) \
    { return (*env)->NewStringUTF(env, value); }

CP_STRING(a, "AES")                    /* algorithm */
CP_STRING(b, "CBC")                    /* mode */
CP_STRING(c, "PKCS5Padding")           /* padding */
CP_STRING(d, "AES/ECB/PKCS5Padding")   /* transformation of the byte-array encryption */
CP_STRING(e, "UTF-8")                  /* charset */
CP_STRING(k2, "stub-iv-16-bytes")      /* IV: 16 bytes */

/* The key: 16 bytes, the same for every context in this stand-in. */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_k3(JNIEnv *env, jclass cls, jobject context)
{
    return (*env)->NewStringUTF(env, "stub-key-16bytes");
}
