// Stand-in for libpps, the native protection library (not to be had here): the string table
// behind app.text.NativeStrings.a(int), read from libpps/strings.tsv (key TAB value, \n \t \\ escaped).
package libpps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "app.text.NativeStrings", isInAndroidSdk = false)
public class ShadowNativeStrings {
  private static Map<Integer, String> table;

  @Implementation
  protected static String a(int key) {
    String value = table().get(key);
    if (value == null) {
      throw new IllegalStateException("libpps stand-in: no string for key " + key);
    }
    return value;
  }

  static synchronized Map<Integer, String> table() {
    if (table == null) {
      Map<Integer, String> read = new HashMap<>();
      try (InputStream in = ShadowNativeStrings.class.getResourceAsStream("/libpps/strings.tsv")) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
          int tab = line.indexOf('\t');
          if (tab <= 0 || line.startsWith("#")) {
            continue;
          }
          read.put(Integer.parseInt(line.substring(0, tab)), unescape(line.substring(tab + 1)));
        }
      } catch (IOException e) {
        throw new IllegalStateException("libpps stand-in: string table unreadable", e);
      }
      table = read;
    }
    return table;
  }

  private static String unescape(String s) {
    StringBuilder out = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) {
        char n = s.charAt(++i);
        out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }
}
