/* Stand-in for the native engine libmstreamgrid: one stream for the process, whose state is a
 * StateCode value, and an SRT to WebVTT converter returning StartCode values. */
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

#define PKG(m) Java_kr_co_belrator_mstreamgrid_Streaming_##m

static int state, port, paused;
static char id[256];

JNIEXPORT jstring JNICALL PKG(getStreamingInfo)(JNIEnv *env, jobject self)
{
    char info[300];
    snprintf(info, sizeof info, "%d,%d,%s", state, port, id);
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT jstring JNICALL PKG(startStreaming)(JNIEnv *env, jobject self, jint httpPort, jstring uniqueID)
{
    if (uniqueID == NULL || (*env)->GetStringUTFLength(env, uniqueID) == 0 || state == 2)
        return (*env)->NewStringUTF(env, "");
    const char *s = (*env)->GetStringUTFChars(env, uniqueID, NULL);
    snprintf(id, sizeof id, "%s", s);
    (*env)->ReleaseStringUTFChars(env, uniqueID, s);
    port = httpPort;
    state = 2;
    paused = 0;
    return PKG(getStreamingInfo)(env, self);
}

JNIEXPORT jint JNICALL PKG(pauseStreaming)(JNIEnv *env, jobject self)
{
    if (state != 2 || paused)
        return -2;
    paused = 1;
    return 0;
}

JNIEXPORT jint JNICALL PKG(resumeStreaming)(JNIEnv *env, jobject self)
{
    if (!paused)
        return -2;
    paused = 0;
    return 0;
}

JNIEXPORT jint JNICALL PKG(stopStreaming)(JNIEnv *env, jobject self)
{
    if (state != 2)
        return -2;
    state = 4;
    paused = 0;
    return 0;
}

JNIEXPORT jint JNICALL PKG(convertVTT)(JNIEnv *env, jobject self, jstring srcPath, jstring destPath)
{
    if (srcPath == NULL || destPath == NULL)
        return -2;
    const char *src = (*env)->GetStringUTFChars(env, srcPath, NULL);
    const char *dest = (*env)->GetStringUTFChars(env, destPath, NULL);
    FILE *in, *out;
    char line[4096];
    int code = -2;
    if (*src && *dest && (in = fopen(src, "r")) != NULL) {
        if (access(dest, F_OK) == 0)
            code = -1;
        else if ((out = fopen(dest, "w")) == NULL)
            code = errno == ENOENT ? -5 : -3;
        else {
            fputs("WEBVTT\n\n", out);
            while (fgets(line, sizeof line, in) != NULL) {
                if (strstr(line, "-->") != NULL)
                    for (char *c = line; *c; c++)
                        if (*c == ',')
                            *c = '.';
                fputs(line, out);
            }
            code = fclose(out) != 0 || ferror(in) ? -3 : 0;
        }
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, srcPath, src);
    (*env)->ReleaseStringUTFChars(env, destPath, dest);
    return code;
}
