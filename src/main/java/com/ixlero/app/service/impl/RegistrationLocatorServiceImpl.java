/*
 * Declares no members of its own beyond implementing RegistrationLocatorService.
 */
package com.ixlero.app.service.impl;

import com.ixlero.app.service.RegistrationLocatorService;

public class RegistrationLocatorServiceImpl implements RegistrationLocatorService {
}
