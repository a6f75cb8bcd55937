// Stand-in for the MTOP SDK's callback interfaces (only the finish listener is used).
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
