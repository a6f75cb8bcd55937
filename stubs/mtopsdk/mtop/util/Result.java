// Stand-in for the MTOP SDK's result holder: success flag and model.
package mtopsdk.mtop.util;

public class Result<T> {
    private boolean success;
    private T model;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
