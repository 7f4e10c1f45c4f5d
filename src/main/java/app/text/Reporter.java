/*
 * Turns a text report into a ShieldFault and passes it to the default uncaught-exception handler.
 * readReport gathers such text from the descriptor in fd, and startReporter launches a ScanThread.
 * toFault picks the fault subclass from the report's first two hex digits.
 */
package app.text;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Reporter {
  private static final String TAG = "Report";

  /**
   * Starts at -1 and must hold an open descriptor before readReport runs; adoptFd makes the stream
   * own it, so closing the reader closes the descriptor.
   */
  static int fd = -1;

  // Reads until end of stream or a trailing '!' terminator; null on error or empty input.
  static String readReport() {
    BufferedReader reader = null;
    try {
      StringBuilder result = new StringBuilder();
      ParcelFileDescriptor parcelFd = ParcelFileDescriptor.adoptFd(fd);
      ParcelFileDescriptor.AutoCloseInputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFd);
      reader = new BufferedReader(new InputStreamReader(stream));
      char[] buf = new char[1024];
      while (true) {
        int read = reader.read(buf, 0, buf.length);
        if (read <= 0) {
          break;
        }
        result.append(buf, 0, read);
        // The whole buffer is checked after each chunk, so a '!' at the end of any chunk ends the
        // read; for the input "0A!" the result is "0A".
        if (result.toString().endsWith("!")) {
          result.setLength(result.length() - 1);
          break;
        }
      }
      if (result.length() > 0) {
        return result.toString();
      }
    } catch (Exception ex) {
    } finally {
      try {
        // If setup failed before reader was assigned, close throws NullPointerException, which
        // this inner catch swallows.
        reader.close();
      } catch (Exception ex) {
      }
    }
    return null;
  }

  private static ShieldFault toFault(String report) {
    // Only reports of up to four characters are decoded; longer or null reports become
    // UnknownFault with a '!' prefix, so a null report gives the message "!null".
    if (report != null && !report.isEmpty() && report.length() <= 4) {
      // The first two characters are read as hex: "1A02" gives 26 and a NativeFault, and "07"
      // gives 7 and a FridaFault. Codes without a case, such as 24, fall to UnknownFault.
      switch (Integer.parseInt(report.substring(0, 2), 16)) {
        case 0:
          return new InitFault(report);
        case 1:
          return new HookFault(report);
        case 2:
          return new ReportFault(report);
        case 3:
        case 23:
          return new ClassFault(report);
        case 4:
          return new FileFault(report);
        case 5:
          return new LaunchFault(report);
        case 6:
          return new IntegrityFault(report);
        case 7:
          return new FridaFault(report);
        case 8:
          return new SocketFault(report);
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
          return new ScanFault(report);
        case 18:
        case 19:
          return new TamperFault(report);
        case 20:
          return new PolicyFault(report);
        case 21:
          return new EmulatorFault(report);
        case 22:
          return new DebuggerFault(report);
        case 26:
          return new NativeFault(report);
        case 27:
          return new ZygoteFault(report);
        case 28:
          return new ProbeFault(report);
        case 29:
          return new RootFault(report);
        case 31:
          return new SignatureFault(report);
        case 32:
          return new MemoryFault(report);
        case 33:
          return new ProxyFault(report);
        case 34:
          return new ThreadFault(report);
        default:
          return new UnknownFault(report);
      }
    }
    return new UnknownFault("!" + report);
  }

  public static void startReporter() {
    Thread scanThread = new ScanThread();
    scanThread.start();
  }

  public static void reportAndExit(String report) {
    ShieldFault fault = toFault(report);
    int sdkVersion = Build.VERSION.SDK_INT;
    // The fault and its stack trace are logged only on API 26 and above.
    if (sdkVersion >= 26) {
      Log.e(TAG, "Exiting: ", fault);
    }
    Thread thread = Thread.currentThread();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    handler.uncaughtException(thread, fault);
  }
}
