// Stand-in for SecurePreferences' com.securepreferences.SecurePreferences (secure-preferences-lib; its
// aes-crypto dependency is not served here): SharedPreferences kept in the named preferences file with each
// key stored as its SHA-256 hash and each value encrypted with AES/GCM under a key derived from the password
// (PBKDF2 with a random salt kept in the same file).
package com.securepreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes each key with SHA-256 and stores each value as a string encrypted with AES/GCM. The key
 * is derived with PBKDF2 from the password and a 16-byte salt kept in the same file. Numbers and
 * booleans round-trip through their string forms.
 */
public class SecurePreferences implements SharedPreferences {

    private static final String SALT_KEY = "__salt";
    private static final int IV_LENGTH = 12;

    private final SharedPreferences prefs;
    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    public SecurePreferences(Context context, String password, String sharedPrefFilename) {
        prefs = context.getSharedPreferences(sharedPrefFilename, Context.MODE_PRIVATE);
        String salt = prefs.getString(SALT_KEY, null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(SALT_KEY, salt).commit();
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hashKey(String k) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(k.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored form is Base64 of a random 12-byte IV followed by the GCM ciphertext and its
     * 16-byte tag, so the 2-byte value "42" takes 12+2+16 = 30 bytes, or 40 characters. This
     * differs from the AES-CBC-with-HMAC format of the library's aes-crypto, so values written by
     * the library decrypt to null here.
     */
    private String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Written under another password, or not by this class: unreadable.
            return null;
        }
    }

    private String read(String k) {
        return decrypt(prefs.getString(hashKey(k), null));
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!SALT_KEY.equals(entry.getKey()) && entry.getValue() instanceof String) {
                all.put(entry.getKey(), decrypt((String) entry.getValue()));
            }
        }
        return all;
    }

    @Override
    public String getString(String k, String defValue) {
        String value = read(k);
        return value != null ? value : defValue;
    }

    @Override
    public Set<String> getStringSet(String k, Set<String> defValues) {
        Set<String> stored = prefs.getStringSet(hashKey(k), null);
        if (stored == null) {
            return defValues;
        }
        Set<String> values = new HashSet<>();
        for (String s : stored) values.add(decrypt(s));
        return values;
    }

    @Override
    public int getInt(String k, int defValue) {
        String value = read(k);
        return value != null ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(String k, long defValue) {
        String value = read(k);
        return value != null ? Long.parseLong(value) : defValue;
    }

    @Override
    public float getFloat(String k, float defValue) {
        String value = read(k);
        return value != null ? Float.parseFloat(value) : defValue;
    }

    @Override
    public boolean getBoolean(String k, boolean defValue) {
        String value = read(k);
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    @Override
    public boolean contains(String k) {
        return prefs.contains(hashKey(k));
    }

    @Override
    public Editor edit() {
        return new SecureEditor(prefs.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private class SecureEditor implements Editor {
        private final Editor editor;

        SecureEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor put(String k, String value) {
            editor.putString(hashKey(k), encrypt(value));
            return this;
        }

        @Override
        public Editor putString(String k, String value) {
            if (value == null) {
                return remove(k);
            }
            return put(k, value);
        }

        @Override
        public Editor putStringSet(String k, Set<String> values) {
            if (values == null) {
                return remove(k);
            }
            Set<String> sealed = new HashSet<>();
            for (String v : values) sealed.add(encrypt(v));
            editor.putStringSet(hashKey(k), sealed);
            return this;
        }

        @Override
        public Editor putInt(String k, int value) {
            return put(k, Integer.toString(value));
        }

        @Override
        public Editor putLong(String k, long value) {
            return put(k, Long.toString(value));
        }

        @Override
        public Editor putFloat(String k, float value) {
            return put(k, Float.toString(value));
        }

        @Override
        public Editor putBoolean(String k, boolean value) {
            return put(k, Boolean.toString(value));
        }

        @Override
        public Editor remove(String k) {
            editor.remove(hashKey(k));
            return this;
        }

        @Override
        public Editor clear() {
            String salt = prefs.getString(SALT_KEY, null);
            editor.clear();
            // The salt stays, or the values written after the clear could not be read back.
            editor.putString(SALT_KEY, salt);
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
