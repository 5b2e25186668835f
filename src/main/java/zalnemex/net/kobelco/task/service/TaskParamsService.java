/*
 * Contract with one method for pulling the parameters an implementer needs.
 */
package zalnemex.net.kobelco.task.service;

public interface TaskParamsService {

    void getIntentParams();
}
