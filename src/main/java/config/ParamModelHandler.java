/*
 * Applies a param element. The handler substitutes variables in the param's name and value, then
 * sets that property on the object at the top of the processor context's object stack.
 */
package config;

import beans.PropertySetter;

import ch.qos.logback.core.model.Model;
import ch.qos.logback.core.model.ParamModel;
import ch.qos.logback.core.model.processor.ModelHandlerException;

import core.LogContext;

import interpreter.BeanDescriptionCache;

import processor.ModelHandlerBase;
import processor.ProcessorContext;

public final class ParamModelHandler extends ModelHandlerBase {
    /**
     * Passed to every PropertySetter this handler creates.
     */
    public final BeanDescriptionCache parent;

    public ParamModelHandler(LogContext context, BeanDescriptionCache onionElement) {
        super(context);
        this.parent = onionElement;
    }

    @Override
    public final Class<ParamModel> getSupportedModelClass() {
        return ParamModel.class;
    }

    @Override
    public final void handle(ProcessorContext processorContext, Model model) throws ModelHandlerException {
        ParamModel paramModel = (ParamModel) model;
        // Value and name both go through subst, so the property name can carry variables too.
        String value = processorContext.subst(paramModel.getValue());
        // The target is whatever object an enclosing element left on top; this handler neither
        // pushes nor pops.
        Object topOnionHolder = processorContext.peekObject();
        PropertySetter propertySetter = new PropertySetter(this.parent, topOnionHolder);
        propertySetter.setContext(this.r);
        propertySetter.setProperty(processorContext.subst(paramModel.getName()), value);
    }
}
