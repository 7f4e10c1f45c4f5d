package app.text;

class ScanThread extends Thread {
  ScanThread() {
    super("ScanThread");
    setDaemon(true);
  }

  // Reads the report pipe that the native side opened and hands the report on; with no pipe it ends.
  @Override
  public void run() {
    if (Reporter.fd < 0) {
      return;
    }
    String report = Reporter.readReport();
    if (report != null) {
      Reporter.reportAndExit(report);
    }
  }
}
