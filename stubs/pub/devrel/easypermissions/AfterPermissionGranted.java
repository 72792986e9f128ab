// Stand-in for easypermissions' AfterPermissionGranted (support-library 1.x): marks the method
// that EasyPermissions.onRequestPermissionsResult runs again once every permission of the request
// code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
