/*
 * Stand-in for the Android SDK's RecentlyNullable annotation, which only the SDK's android.jar carries
 * (neither androidx.annotation nor android-all serves it). It marks nullness and does nothing.
 */
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNullable {
}
