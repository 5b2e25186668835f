/*
 * Pairs an id string with a display value for one spinner choice; the two are set separately, and
 * either reads back as null until its setter runs.
 */
package zalnemex.net.kobelco.task.model;

public class DetailCheckSpinnerModel {

    private String spinnerId;
    private String spinnerValue;

    public String getSpinnerId() {
        return spinnerId;
    }

    public void setSpinnerId(String spinnerId) {
        this.spinnerId = spinnerId;
    }

    public String getSpinnerValue() {
        return spinnerValue;
    }

    public void setSpinnerValue(String spinnerValue) {
        this.spinnerValue = spinnerValue;
    }
}
