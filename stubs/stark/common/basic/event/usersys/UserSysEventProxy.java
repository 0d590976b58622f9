// Stands in for the stark framework's payment service: it answers unpaid (onPayOk never comes)
// unless a test's own call to setPaid(true) has made it paid.
package stark.common.basic.event.usersys;

import android.app.Activity;

public class UserSysEventProxy {

    private static final UserSysEventProxy INSTANCE = new UserSysEventProxy();
    private boolean paid;

    public static UserSysEventProxy getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void payEvent(Activity activity, IUserSysEvent.IPayEventCallback callback) {
        if (paid) {
            callback.onPayOk(true);
        }
    }
}
