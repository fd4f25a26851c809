/*
 * Stand-in for the app's missing JNI library "native-lib" (loaded by
 * com.dorlalio.dolamall.module.common.nativelibrary.NativeLib).
 *
 * NativeLib.getEncryptOrDecryptSaleKey(Context) hands the app the key it encrypts the stored user
 * and device data with. This stand-in does not hold or recover the original key: on first use it
 * makes a random key for this install (16 characters from /dev/urandom) and keeps it in the app's
 * private storage (<filesDir>/native-lib.key); later calls return that same key.
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define KEY_LEN 16
#define KEY_FILE "native-lib.key"

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

static void throw_state(JNIEnv *env, const char *message) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

static int valid_key(const char *key) {
    for (int i = 0; i < KEY_LEN; i++) {
        if (key[i] == '\0' || strchr(ALPHABET, key[i]) == NULL) {
            return 0;
        }
    }
    return 1;
}

/* Reads a stored key into key[KEY_LEN + 1]; 1 when a valid one was read. */
static int read_key(const char *path, char *key) {
    int fd = open(path, O_RDONLY);
    if (fd < 0) {
        return 0;
    }
    ssize_t n = read(fd, key, KEY_LEN);
    close(fd);
    key[KEY_LEN] = '\0';
    return n == KEY_LEN && valid_key(key);
}

/* Fills key[KEY_LEN + 1] with random characters of ALPHABET (unbiased: bytes >= 248 are redrawn). */
static int random_key(char *key) {
    int fd = open("/dev/urandom", O_RDONLY);
    if (fd < 0) {
        return 0;
    }
    int filled = 0;
    unsigned char buf[64];
    while (filled < KEY_LEN) {
        ssize_t n = read(fd, buf, sizeof buf);
        if (n <= 0) {
            close(fd);
            return 0;
        }
        for (ssize_t i = 0; i < n && filled < KEY_LEN; i++) {
            if (buf[i] < 248) {
                key[filled++] = ALPHABET[buf[i] % 62];
            }
        }
    }
    close(fd);
    key[KEY_LEN] = '\0';
    return 1;
}

/*
 * Writes a new key next to the final file, then links it into place: link() fails if another
 * caller got there first, and then that caller's key is the one kept and returned.
 */
static int make_key(const char *path, char *key) {
    char tmp[4096];
    if (!random_key(key)) {
        return 0;
    }
    /* the new key in the name keeps two threads' first calls off each other's file */
    if (snprintf(tmp, sizeof tmp, "%s.%ld.%s.tmp", path, (long) getpid(), key) >= (int) sizeof tmp) {
        return 0;
    }
    int fd = open(tmp, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    if (fd < 0) {
        return 0;
    }
    int ok = write(fd, key, KEY_LEN) == KEY_LEN && fsync(fd) == 0;
    close(fd);
    if (ok && link(tmp, path) != 0) {
        ok = errno == EEXIST && read_key(path, key);
    }
    unlink(tmp);
    return ok;
}

JNIEXPORT jstring JNICALL
Java_com_dorlalio_dolamall_module_common_nativelibrary_NativeLib_getEncryptOrDecryptSaleKey(
        JNIEnv *env, jobject thiz, jobject context) {
    (void) thiz;
    if (context == NULL) {
        throw_state(env, "native-lib: context is null");
        return NULL;
    }
    /* context.getFilesDir().getAbsolutePath() */
    jclass context_cls = (*env)->GetObjectClass(env, context);
    jmethodID get_files_dir = (*env)->GetMethodID(env, context_cls, "getFilesDir", "()Ljava/io/File;");
    if (get_files_dir == NULL) {
        return NULL;
    }
    jobject dir = (*env)->CallObjectMethod(env, context, get_files_dir);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    if (dir == NULL) {
        throw_state(env, "native-lib: no files dir");
        return NULL;
    }
    jclass file_cls = (*env)->GetObjectClass(env, dir);
    jmethodID get_path = (*env)->GetMethodID(env, file_cls, "getAbsolutePath", "()Ljava/lang/String;");
    if (get_path == NULL) {
        return NULL;
    }
    jstring dir_path = (jstring) (*env)->CallObjectMethod(env, dir, get_path);
    if ((*env)->ExceptionCheck(env) || dir_path == NULL) {
        return NULL;
    }
    const char *dir_chars = (*env)->GetStringUTFChars(env, dir_path, NULL);
    if (dir_chars == NULL) {
        return NULL;
    }
    char path[4096];
    int too_long = snprintf(path, sizeof path, "%s/%s", dir_chars, KEY_FILE) >= (int) sizeof path;
    if (!too_long) {
        mkdir(dir_chars, 0700);
    }
    (*env)->ReleaseStringUTFChars(env, dir_path, dir_chars);
    if (too_long) {
        throw_state(env, "native-lib: files dir path too long");
        return NULL;
    }

    char key[KEY_LEN + 1];
    if (!read_key(path, key) && !make_key(path, key)) {
        throw_state(env, "native-lib: could not read or make the install key");
        return NULL;
    }
    return (*env)->NewStringUTF(env, key);
}
