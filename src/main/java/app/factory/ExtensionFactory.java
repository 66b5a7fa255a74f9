/*
 * Contract for registering a type together with DetectorOptions; each call returns an
 * ExtensionFactory.
 */
package app.factory;

import app.detector.DetectorOptions;

public interface ExtensionFactory {
    ExtensionFactory register(Class type, DetectorOptions options);
}
