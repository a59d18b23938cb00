/* The app's own native library: NativeManager.getText hands back the text it is given. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_welrovan_themefree_ui_main_meme_NativeManager_getText(JNIEnv *env, jclass cls, jstring text) {
    if (text == NULL) return (*env)->NewStringUTF(env, "");
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    jstring out = (*env)->NewStringUTF(env, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return out;
}
