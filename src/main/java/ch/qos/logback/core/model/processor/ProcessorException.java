/*
 * Checked exception for processing failures, built either around an underlying cause or with no
 * detail.
 */
package ch.qos.logback.core.model.processor;

public class ProcessorException extends Exception {

    private static final long serialVersionUID = 2245242609539650480L;

    public ProcessorException(Throwable cause) {
        super(cause);
    }

    public ProcessorException() {
    }

}
