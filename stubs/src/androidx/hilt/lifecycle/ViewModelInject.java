// Stand-in for androidx.hilt.lifecycle.ViewModelInject (androidx.hilt, not served): marks the
// constructor of a view model that Hilt builds. Nothing is generated from it here.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
