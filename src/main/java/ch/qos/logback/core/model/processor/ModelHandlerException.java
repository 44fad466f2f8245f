/*
 * Checked exception a model handler can throw, either wrapping a cause or carrying none.
 */
package ch.qos.logback.core.model.processor;

public class ModelHandlerException extends Exception {

    private static final long serialVersionUID = -6486247349285796564L;

    public ModelHandlerException(Throwable cause) {
        super(cause);
    }

    public ModelHandlerException() {}

}
