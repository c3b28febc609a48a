package app.pay;

public abstract class LoginFlags {

    public static boolean enabled = false;
}
