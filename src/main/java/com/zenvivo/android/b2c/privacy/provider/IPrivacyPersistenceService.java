/*
 * One call per access, with the type as text and the allow level as an int.
 */
package com.zenvivo.android.b2c.privacy.provider;

/**
 * Records each use of a private datum (type and the allow level it had), as a router service.
 */
public interface IPrivacyPersistenceService {
    void insert(String privacyType, int allowLevel);
}
