/*
 * Binder for GuardService that answers each ShieldApi call with a differently named native method
 * on the service: a calls b, b calls c, c calls a and d calls d.
 */
package app.text;

class GuardBinder extends ShieldStub {
  final GuardService service;

  GuardBinder(GuardService service) {
    this.service = service;
  }

  @Override
  public boolean a() {
    return service.b();
  }

  @Override
  public int b() {
    return service.c();
  }

  @Override
  public int c() {
    return service.a();
  }

  @Override
  public int d() {
    return service.d();
  }
}
