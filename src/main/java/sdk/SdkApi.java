package sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that is part of the library's public surface.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SdkApi {
}
