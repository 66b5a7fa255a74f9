package di;

import ui.ButtonState;

import y7.e_2;
import y7.f_2;

public abstract class FirebaseAuthProvider implements f_2 {
    public static ButtonState provideFirebaseAuth(AppComponent appComponent) {
        return (ButtonState) e_2.d(appComponent.provideFirebaseAuth());
    }
}
