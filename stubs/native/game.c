/*
 * Stand-in for the native game (C++ engine and game logic), which is not in this repository.
 * It implements the three native methods of com.wb.util.MyUtil through which the Java side
 * hands results to the game; each logs one line with its arguments through android.util.Log
 * under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_wb_util_MyUtil_pay(JNIEnv *env, jclass cls, jint memPoint, jstring key,
                                                   jint count, jint price, jstring ext)
{
    char line[512];
    const char *k = key ? (*env)->GetStringUTFChars(env, key, NULL) : NULL;
    const char *e = ext ? (*env)->GetStringUTFChars(env, ext, NULL) : NULL;
    snprintf(line, sizeof line, "pay memPoint=%d key=%s count=%d price=%d ext=%s",
             (int) memPoint, k ? k : "", (int) count, (int) price, e ? e : "");
    if (k) (*env)->ReleaseStringUTFChars(env, key, k);
    if (e) (*env)->ReleaseStringUTFChars(env, ext, e);
    log_line(env, line);
}

JNIEXPORT void JNICALL Java_com_wb_util_MyUtil_payRes(JNIEnv *env, jclass cls)
{
    log_line(env, "payRes");
}

JNIEXPORT void JNICALL Java_com_wb_util_MyUtil_exit(JNIEnv *env, jclass cls)
{
    log_line(env, "exit");
}
