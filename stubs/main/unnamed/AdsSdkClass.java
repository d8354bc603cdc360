// Stand-in for the ad SDK's marker annotation on its own classes (not available here).
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AdsSdkClass {
}
