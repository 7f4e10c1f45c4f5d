/*
 * Binder for MonitorService that maps calls across names: a calls c, b calls b, c calls d and d
 * calls a.
 */
package app.text;

class MonitorBinder extends ShieldStub {
  final MonitorService service;

  MonitorBinder(MonitorService service) {
    this.service = service;
  }

  @Override
  public boolean a() {
    return service.c();
  }

  @Override
  public int b() {
    return service.b();
  }

  @Override
  public int c() {
    return service.d();
  }

  @Override
  public int d() {
    return service.a();
  }
}
