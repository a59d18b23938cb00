package app.dialog;

public interface StringCallback {
    void onResult(String str);
}
