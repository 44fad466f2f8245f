/*
 * Decides whether a then model's content takes part in processing. It proceeds only when the top
 * of u is an IfModel whose branch state is IF_BRANCH, and otherwise deep-skips the then model with
 * its subtree. An empty u or a non-IfModel on top produces an error message that is passed to f,
 * after which only the then model itself is marked skipped.
 */
package ch.qos.logback.core.model.processor.conditional;

import ch.qos.logback.core.model.Model;
import ch.qos.logback.core.model.conditional.IfModel;
import ch.qos.logback.core.model.conditional.ThenModel;
import ch.qos.logback.core.model.processor.ModelHandlerException;

import y3.o_2;
import y3.p_2;

public final class ThenModelHandler extends o_2 {

    protected ThenModelHandler() {
        super(null);
    }

    @Override
    public final Class<ThenModel> q() {
        return ThenModel.class;
    }

    @Override
    public final void r(p_2 processorContext, Model model) throws ModelHandlerException {
        ThenModel thenModel = (ThenModel) model;
        String errorMsg;
        // Emptiness is checked first so peek is never called on an empty u.
        if (processorContext.u.isEmpty())
            errorMsg = "Unexpected empty model stack. Have you omitted the <if> part?";
        else {
            Model parentModel = processorContext.u.peek();
            if (parentModel instanceof IfModel) {
                IfModel ifModel = (IfModel) parentModel;
                if (ifModel.getBranchState() != IfModel.BranchState.IF_BRANCH) {
                    thenModel.deepMarkAsSkipped();
                }
                // A valid parent returns here, so the shared error path below runs only for the
                // two failure cases.
                return;
            }
            errorMsg = "Unexpected type for parent model [" + parentModel + "]";
        }
        f(errorMsg);
        thenModel.markAsSkipped();
    }

}
