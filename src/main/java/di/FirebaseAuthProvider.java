/*
 * Returns AppComponent.provideFirebaseAuth() as a ButtonState, throwing NullPointerException
 * through checkNotNullFromProvides on null.
 */
package di;

import ui.ButtonState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseAuthProvider implements Factory {
    public static ButtonState provideFirebaseAuth(AppComponent appComponent) {
        return (ButtonState) Preconditions.checkNotNullFromProvides(appComponent.provideFirebaseAuth());
    }
}
