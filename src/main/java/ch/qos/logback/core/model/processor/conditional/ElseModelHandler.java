/*
 * Decides whether an else model's content takes part in processing by peeking u for the enclosing
 * model. When that model is not an IfModel, f gets a message naming it and only the else model
 * itself is marked skipped. Otherwise the else model and its whole subtree are deep-skipped unless
 * the IfModel's branch state is ELSE_BRANCH.
 */
package ch.qos.logback.core.model.processor.conditional;

import ch.qos.logback.core.model.Model;
import ch.qos.logback.core.model.conditional.ElseModel;
import ch.qos.logback.core.model.conditional.IfModel;
import ch.qos.logback.core.model.processor.ModelHandlerException;

import y3.o_2;
import y3.p_2;

public final class ElseModelHandler extends o_2 {

    protected ElseModelHandler() {
        super(null);
    }

    @Override
    public final Class<ElseModel> q() {
        return ElseModel.class;
    }

    @Override
    public final void r(p_2 processorContext, Model model) throws ModelHandlerException {
        ElseModel elseModel = (ElseModel) model;
        Model parentModel = processorContext.u.peek();
        if (!(parentModel instanceof IfModel)) {
            f("Unexpected type for parent model [" + parentModel + "]");
            elseModel.markAsSkipped();
            return;
        }
        IfModel ifModel = (IfModel) parentModel;
        if (ifModel.getBranchState() != IfModel.BranchState.ELSE_BRANCH) {
            elseModel.deepMarkAsSkipped();
        }
    }

}
