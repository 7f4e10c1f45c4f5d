// Stand-in for the Android Keystore system (a device facility that Robolectric lacks): the JCA
// provider "AndroidKeyStore" that the platform installs at process start. Keys live in this
// process's memory; RSA key pairs and AES keys are generated from a KeyGenParameterSpec.
// Installed by the surefire run through -Djava.security.properties (stubs/android-platform.security).
package androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
  /**
   * Entries live in one static map shared by every provider instance, so they last only as long as
   * this JVM, unlike the device Keystore, which keeps keys across process restarts.
   */
  private static final Map<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    put("KeyGenerator.AES", AesGenerator.class.getName());
  }

  /** The alias and key size a KeyGenParameterSpec names (read by name: it is an Android class). */
  private static Object[] aliasAndSize(AlgorithmParameterSpec spec, int defaultSize) {
    try {
      String alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
      int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
      return new Object[] {alias, size > 0 ? size : defaultSize};
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("KeyGenParameterSpec expected", e);
    }
  }

  /** A certificate that only carries the public key of a generated pair. */
  static final class PublicKeyCertificate extends Certificate {
    private final PublicKey publicKey;

    PublicKeyCertificate(PublicKey publicKey) {
      super("X.509");
      this.publicKey = publicKey;
    }

    @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
    @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
    @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
    @Override public String toString() { return "Certificate of " + publicKey.getAlgorithm() + " key"; }
    @Override public PublicKey getPublicKey() { return publicKey; }
  }

  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) {
      Object[] entry = ENTRIES.get(alias);
      return entry == null ? null : (Key) entry[0];
    }

    @Override public Certificate[] engineGetCertificateChain(String alias) {
      Certificate certificate = engineGetCertificate(alias);
      return certificate == null ? null : new Certificate[] {certificate};
    }

    @Override public Certificate engineGetCertificate(String alias) {
      Object[] entry = ENTRIES.get(alias);
      return entry == null ? null : (Certificate) entry[1];
    }

    @Override public Date engineGetCreationDate(String alias) {
      Object[] entry = ENTRIES.get(alias);
      return entry == null ? null : (Date) entry[2];
    }

    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      ENTRIES.put(alias, new Object[] {key, chain == null || chain.length == 0 ? null : chain[0], new Date()});
    }

    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    /**
     * Throws, unlike the Android Keystore, which accepts trusted certificate entries.
     */
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
    @Override public int engineSize() { return ENTRIES.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }

    @Override public String engineGetCertificateAlias(Certificate cert) {
      for (Map.Entry<String, Object[]> entry : ENTRIES.entrySet()) {
        if (cert.equals(entry.getValue()[1])) {
          return entry.getKey();
        }
      }
      return null;
    }

    @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    @Override public void engineLoad(InputStream stream, char[] password) {}
  }

  public static final class RsaGenerator extends KeyPairGeneratorSpi {
    private String alias;
    private int keySize = 2048;

    @Override public void initialize(int keysize, SecureRandom random) { keySize = keysize; }

    @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
      Object[] spec = aliasAndSize(params, 2048);
      alias = (String) spec[0];
      keySize = (Integer) spec[1];
    }

    @Override public KeyPair generateKeyPair() {
      try {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(keySize);
        KeyPair pair = generator.generateKeyPair();
        // The private key stored and returned is a plain SunRsaSign key whose getEncoded gives its
        // bytes, whereas Android Keystore private keys give null there.
        ENTRIES.put(alias, new Object[] {pair.getPrivate(), new PublicKeyCertificate(pair.getPublic()), new Date()});
        return pair;
      } catch (java.security.GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static final class AesGenerator extends KeyGeneratorSpi {
    private String alias;
    private int keySize = 256;
    private SecureRandom random = new SecureRandom();

    @Override protected void engineInit(SecureRandom random) { this.random = random; }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      Object[] spec = aliasAndSize(params, 256);
      alias = (String) spec[0];
      keySize = (Integer) spec[1];
      if (random != null) {
        this.random = random;
      }
    }

    @Override protected void engineInit(int keysize, SecureRandom random) { keySize = keysize; }

    @Override protected SecretKey engineGenerateKey() {
      try {
        KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
        generator.init(keySize, random);
        SecretKey key = generator.generateKey();
        ENTRIES.put(alias, new Object[] {key, null, new Date()});
        return key;
      } catch (java.security.GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
