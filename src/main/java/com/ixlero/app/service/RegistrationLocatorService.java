package com.ixlero.app.service;

/** Service of the registration-locator tab; the tab asks nothing of it yet. */
public interface RegistrationLocatorService {
}
