// Stands in for the stark framework's user-system (payment) events.
package stark.common.basic.event.usersys;

public interface IUserSysEvent {

    interface IPayEventCallback {
        void onPayOk(boolean isVip);
    }
}
