/*
 * Reads an XML logging configuration and applies it in two stages. parseUrl puts the URL on the
 * context's watch list and opens it. parseStream records all SAX events and replays them through a
 * SaxInterpreter, whose rule store turns element paths into Actions that build a model tree. It
 * then checks that model and hands it to processModel. processModel registers default component
 * classes, model handlers and analysers on a fresh ModelProcessor and runs it under the context's
 * configurationLock. The concrete subclass must also be a GenericConfigurationParser and a
 * LoggingConfigurator, because parseStream and processModel cast this to both types.
 */
package config;

import action.Action;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.model.ConfigurationModel;
import ch.qos.logback.classic.model.ContextNameModel;
import ch.qos.logback.classic.model.LevelModel;
import ch.qos.logback.classic.model.LoggerContextListenerModel;
import ch.qos.logback.classic.model.LoggerModel;
import ch.qos.logback.classic.model.RootLoggerModel;
import ch.qos.logback.core.joran.spi.ActionException;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.model.AppenderModel;
import ch.qos.logback.core.model.AppenderRefModel;
import ch.qos.logback.core.model.DefineModel;
import ch.qos.logback.core.model.EventEvaluatorModel;
import ch.qos.logback.core.model.ImplicitModel;
import ch.qos.logback.core.model.ImportModel;
import ch.qos.logback.core.model.IncludeModel;
import ch.qos.logback.core.model.InsertFromJNDIModel;
import ch.qos.logback.core.model.Model;
import ch.qos.logback.core.model.ParamModel;
import ch.qos.logback.core.model.PropertyModel;
import ch.qos.logback.core.model.SequenceNumberGeneratorModel;
import ch.qos.logback.core.model.ShutdownHookModel;
import ch.qos.logback.core.model.SiftModel;
import ch.qos.logback.core.model.StatusListenerModel;
import ch.qos.logback.core.model.TimestampModel;
import ch.qos.logback.core.model.conditional.ElseModel;
import ch.qos.logback.core.model.conditional.IfModel;
import ch.qos.logback.core.model.conditional.ThenModel;
import ch.qos.logback.core.spi.ContextAwareBase;

import check.ModelChecker;

import configurator.LoggingConfigurator;
import configurator.g_2;
import configurator.i_2;
import configurator.k_2;
import configurator.o_2;

import core.AppenderBase;
import core.LogContext;
import core.StatusUtil;
import core.UnlockedAppenderBase;

import encoder.PatternEncoder;

import evaluator.DefaultEvaluator;

import event.BodyEvent;
import event.EndEvent;
import event.SaxEvent;
import event.SaxEventRecorder;
import event.StartEvent;

import filter.EvaluatorFilter;

import interpreter.ConfigurationWatchList;
import interpreter.DefaultClassRegistry;
import interpreter.ElementPath;
import interpreter.ElementSelector;
import interpreter.EventPlayer;
import interpreter.SaxInterpreter;
import interpreter.SimpleRuleStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

import processor.ModelProcessor;
import processor.PhaseOneFilter;
import processor.PhaseTwoFilter;
import processor.ProcessorContext;

import rules.NestedComponentRules;

import sanity.SanityChecker;

import ssl.KeyManagerFactoryBean;
import ssl.KeyStoreFactoryBean;
import ssl.SecureRandomFactoryBean;
import ssl.SslComponent;
import ssl.SslConfiguration;
import ssl.SslParameters;
import ssl.TrustManagerFactoryBean;

import status.Status;

/**
 * Keeps the interpreter from the last parseStream call and the processor context from the last
 * processModel call; each call replaces the previous one.
 */
public abstract class ConfigurationParser extends ContextAwareBase {

    /**
     * Set to a new ProcessorContext on every processModel call; its objectMap is seeded there
     * before any handler runs.
     */
    public ProcessorContext modelInterpreter;

    /**
     * Assigned on each parseStream call and read again after replay to get the top model.
     */
    public SaxInterpreter saxInterpreter;

    public ConfigurationParser() {
    }

    /**
     * Makes url the main URL and the only watched entry of the context's watch list, kept under
     * the key CONFIGURATION_WATCH_LIST; the list is created and registered on first use.
     */
    public static void addWatchList(LogContext context, URL url) {
        ConfigurationWatchList watchList = (ConfigurationWatchList)context.getObject("CONFIGURATION_WATCH_LIST");
        if (watchList == null) {
            watchList = new ConfigurationWatchList();
            watchList.setContext(context);
            context.putObject(watchList, "CONFIGURATION_WATCH_LIST");
        } else {
            // An existing list is emptied first, so files watched for an earlier configuration are
            // dropped before url is added.
            watchList.mainUrl = null;
            watchList.lastModifiedList.clear();
            watchList.fileWatchList.clear();
        }

        watchList.mainUrl = url;
        watchList.addToWatchList(url);
    }

    /**
     * Records the whole document as events, replays them to build a model, and then, if a model
     * results, checks it, processes it and may store it as a fallback.
     */
    public final void parseStream(InputStream in, String urlAsStr) throws JoranException {
        InputSource source = new InputSource(in);
        // The system id gives the XML parser a base for relative references and a location for its
        // messages.
        source.setSystemId(urlAsStr);
        // Start time, so that only statuses raised during this parse are scanned at the end.
        long startTimeMillis = System.currentTimeMillis();
        // All events are recorded up front; the replay loop below walks saxEventList, never the
        // stream.
        SaxEventRecorder recorder = new SaxEventRecorder(r);
        recorder.recordEvents(source);
        ArrayList eventList = recorder.saxEventList;
        // Each selector is registered with a configurator object built from an int tag; on a
        // match, matchActions yields a Supplier whose get() produces the Action.
        SimpleRuleStore rs = new SimpleRuleStore(r);
        rs.addRule(new ElementSelector("*/variable"), new configurator.f_2(2));
        rs.addRule(new ElementSelector("*/property"), new configurator.e_2(4));
        rs.addRule(new ElementSelector("*/substitutionProperty"), new configurator.f_2(4));
        rs.addRule(new ElementSelector("configuration/import"), new g_2(4));
        rs.addRule(new ElementSelector("configuration/timestamp"), new configurator.b_2(5));
        rs.addRule(new ElementSelector("configuration/shutdownHook"), new configurator.c_2(4));
        rs.addRule(new ElementSelector("configuration/sequenceNumberGenerator"), new configurator.d_2(4));
        rs.addRule(new ElementSelector("configuration/define"), new configurator.e_2(5));
        rs.addRule(new ElementSelector("configuration/evaluator"), new configurator.f_2(5));
        rs.addRule(new ElementSelector("configuration/contextProperty"), new g_2(5));
        rs.addRule(new ElementSelector("configuration/conversionRule"), new g_2(2));
        rs.addRule(new ElementSelector("configuration/statusListener"), new configurator.b_2(3));
        rs.addRule(new ElementSelector("*/appender"), new configurator.c_2(2));
        rs.addRule(new ElementSelector("configuration/appender/appender-ref"), new configurator.d_2(2));
        rs.addRule(new ElementSelector("configuration/newRule"), new configurator.e_2(3));
        rs.addRule(new ElementSelector("*/param"), new configurator.f_2(3));
        rs.addRule(new ElementSelector("*/if"), new g_2(3));
        // Transparent tags feed the fallback lookup below, which retries a failed match with those
        // parts left out.
        rs.addTransparentTag("if");
        rs.addRule(new ElementSelector("*/if/then"), new configurator.b_2(4));
        rs.addTransparentTag("then");
        rs.addRule(new ElementSelector("*/if/else"), new configurator.c_2(3));
        rs.addTransparentTag("else");
        rs.addRule(new ElementSelector("configuration/appender/sift"), new configurator.d_2(3));
        rs.addTransparentTag("sift");
        rs.addRule(new ElementSelector("configuration"), new configurator.b_2(0));
        rs.addRule(new ElementSelector("configuration/contextName"), new configurator.f_2(0));
        rs.addRule(new ElementSelector("configuration/contextListener"), new g_2(0));
        rs.addRule(new ElementSelector("configuration/insertFromJNDI"), new configurator.b_2(1));
        rs.addRule(new ElementSelector("configuration/logger"), new configurator.c_2(1));
        rs.addRule(new ElementSelector("configuration/logger/level"), new configurator.d_2(1));
        rs.addRule(new ElementSelector("configuration/root"), new configurator.e_2(1));
        rs.addRule(new ElementSelector("configuration/root/level"), new configurator.f_2(1));
        rs.addRule(new ElementSelector("configuration/logger/appender-ref"), new g_2(1));
        rs.addRule(new ElementSelector("configuration/root/appender-ref"), new configurator.b_2(2));
        rs.addRule(new ElementSelector("configuration/include"), new configurator.c_2(0));
        rs.addRule(new ElementSelector("configuration/consolePlugin"), new configurator.d_2(0));
        rs.addRule(new ElementSelector("configuration/receiver"), new configurator.e_2(0));
        // The interpreter gets the rule store, an empty element path and the recorded events; r,
        // used here as the LogContext, also becomes the interpretation context's context.
        this.saxInterpreter = new SaxInterpreter(r, rs, new ElementPath(), eventList);
        LogContext context = r;
        saxInterpreter.interpretationContext.setContext(context);

        SaxInterpreter currentInterpreter = saxInterpreter;
        // Supplies the Action for any element that matches no rule, even after transparent parts
        // are dropped.
        currentInterpreter.implicitActionSupplier = new configurator.e_2(2);

        // Replays the recorded SAX events through the interpreter.
        int index = 0;
        // Replays events by index; events is reread on each pass, so events added to player.events
        // while an event is handled are replayed too.
        while (true) {
            EventPlayer player = currentInterpreter.eventPlayer;
            // The index is published on the player, and the next index is read back from
            // currentIndex, so a change made to the player's position while an event is handled
            // steers the loop.
            player.currentIndex = index;
            List<SaxEvent> events = player.events;
            if (index >= events.size()) {
                break;
            }
            SaxEvent event = events.get(player.currentIndex);
            SaxInterpreter owner = player.interpreter;
            // Labelled block: a successful begin() breaks out early, past the error reporting.
            handled: {
                if (event instanceof StartEvent) {
                    StartEvent startEvent = (StartEvent)event;
                    owner.locator = startEvent.locator;
                    AttributesImpl attributes = startEvent.attributes;
                    String tagName = startEvent.localName;
                    // Falls back to the qualified name when the parser supplies no local name, as
                    // SAX does when namespace processing is off.
                    if (tagName == null || tagName.length() < 1) {
                        tagName = startEvent.qName;
                    }
                    ElementPath elementPath = owner.elementPath;
                    // The path grows on each start event and shrinks on each end event, so it
                    // spells the chain of open elements from the root.
                    elementPath.parts.add(tagName);
                    ElementPath skip = owner.skip;
                    Stack<Action> actionStack = owner.actionStack;
                    // Inside a skipped element, each nested start pushes NOP_ACTION so its end
                    // event still has an entry to pop.
                    if (skip != null) {
                        actionStack.push(SaxInterpreter.NOP_ACTION);
                    } else {
                        SimpleRuleStore ruleStore = (SimpleRuleStore)owner.ruleStore;
                        // First tries the exact path, for example configuration/logger/level.
                        Supplier supplier = ruleStore.matchActions(elementPath);
                        ArrayList<String> parts = elementPath.parts;
                        // No exact rule: rebuild the path without the parts that the
                        // interpreter.m_2 predicate matches against transparentParts, and look it
                        // up again.
                        if (supplier == null) {
                            ArrayList list = new ArrayList<>(parts.size());
                            for (String part : parts) {
                                if (ruleStore.transparentParts.stream().noneMatch(new interpreter.m_2(part))) {
                                    list.add(part);
                                }
                            }
                            supplier = ruleStore.matchActions(new ElementPath(list));
                        }
                        // An Action is always produced here; it gets the owner's context and is
                        // pushed before begin(), so the stack stays balanced even if begin()
                        // throws.
                        Action action = (Action)(supplier != null ? supplier.get() : owner.implicitActionSupplier.get());
                        action.setContext(owner.context);
                        actionStack.add(action);
                        Exception exception;
                        StringBuilder builder;
                        try {
                            action.begin(owner.interpretationContext, tagName, attributes);
                            break handled;
                        } catch (ActionException e) {
                            // On failure a copy of the current path becomes the skip marker. The
                            // copy matters because elementPath keeps changing. Every descendant
                            // then gets NOP_ACTION and no begin or end call until the end event
                            // for this same path.
                            exception = e;
                            ElementPath skipPath = new ElementPath();
                            skipPath.parts.addAll(parts);
                            owner.skip = skipPath;
                            builder = new StringBuilder("ActionException in Action for tag [");
                        } catch (RuntimeException e) {
                            exception = e;
                            ElementPath skipPath = new ElementPath();
                            skipPath.parts.addAll(parts);
                            owner.skip = skipPath;
                            builder = new StringBuilder("RuntimeException in Action for tag [");
                        }
                        // Message and exception go to contextAware.d, and replay goes on with the
                        // next event.
                        String errMsg = builder.append(tagName).append("]").toString();
                        owner.contextAware.d(errMsg, exception);
                    }
                } else if (event instanceof BodyEvent) {
                    BodyEvent bodyEvent = (BodyEvent)event;
                    owner.locator = bodyEvent.locator;
                    String text = bodyEvent.text;
                    // Text is trimmed, so whitespace-only text, and also a null Action on top of
                    // the stack, lead to no body() call.
                    if (text != null) {
                        text = text.trim();
                    }
                    Action action = owner.actionStack.peek();
                    if (text != null) {
                        String body = text.trim();
                        if (body.length() > 0 && action != null) {
                            try {
                                action.body(body);
                            } catch (ActionException e) {
                                // A body() failure is only reported; unlike a failure in begin(),
                                // it starts no skipping.
                                String errMsg = "Exception in body() method for action [" + action + "]";
                                owner.contextAware.d(errMsg, e);
                            }
                        }
                    }
                } else if (event instanceof EndEvent) {
                    SaxEvent endEvent = (EndEvent)event;
                    owner.locator = endEvent.locator;
                    // Each end event pops exactly one entry, matching the push made for its start
                    // event.
                    Action action = owner.actionStack.pop();
                    ElementPath skip = owner.skip;
                    ElementPath elementPath = owner.elementPath;
                    ended: {
                        // Inside a skipped region no end() runs. When the end event reaches the
                        // failed path (the path still includes the closing tag at this point),
                        // skipping stops.
                        if (skip != null) {
                            if (skip.equals(elementPath)) {
                                owner.skip = null;
                            }
                        } else if (action != SaxInterpreter.NOP_ACTION) {
                            String tagName = endEvent.localName;
                            if (tagName == null || tagName.length() < 1) {
                                tagName = endEvent.qName;
                            }
                            if (action != null) {
                                Exception exception;
                                StringBuilder builder;
                                try {
                                    // An end() failure is reported like a begin() failure, but
                                    // since the element is closing, nothing is skipped.
                                    action.end(owner.interpretationContext);
                                    break ended;
                                } catch (ActionException e) {
                                    exception = e;
                                    builder = new StringBuilder("ActionException in Action for tag [");
                                } catch (RuntimeException e) {
                                    exception = e;
                                    builder = new StringBuilder("RuntimeException in Action for tag [");
                                }
                                String errMsg = builder.append(tagName).append("]").toString();
                                owner.contextAware.d(errMsg, exception);
                            }
                        }
                    }
                    // The tag is removed only after the skip comparison, which needs the full path
                    // of the closing element; the empty check keeps an unmatched end event from
                    // throwing.
                    ArrayList<String> parts = elementPath.parts;
                    if (!parts.isEmpty()) {
                        parts.remove(parts.size() - 1);
                    }
                }
            }
            // Goes on from whatever index the player now holds.
            index = player.currentIndex + 1;
        }

        // Actions build the model tree during replay; a null top model means the document gave
        // nothing to process.
        Model model = this.saxInterpreter.interpretationContext.getTopModel();
        if (model != null) {
            // The cast needs the subclass to be a LoggingConfigurator; base.r gives both checkers
            // the same context.
            ContextAwareBase base = (LoggingConfigurator)this;
            ModelChecker modelChecker = new ModelChecker();
            modelChecker.setContext(base.r);
            // Their findings are not read here; processModel runs next unless a checker throws.
            modelChecker.check(model);
            SanityChecker sanityChecker = new SanityChecker();
            sanityChecker.setContext(base.r);
            sanityChecker.check(model);

            this.processModel(model);
            // Scans the statuses raised since startTimeMillis for one of level 2 whose message
            // starts with XML_PARSING. lookingAt anchors only at the start, so "XML_PARSING
            // failed" matches and "Error XML_PARSING" does not.
            List allINfo = StatusUtil.statusesSince(startTimeMillis, this.r.statusManager.getStatusList());
            Pattern pattern = Pattern.compile("XML_PARSING");
            Iterator iterator = allINfo.iterator();
            boolean matchXml_PARSING = false;
            Status wStatus;
            while (iterator.hasNext()) {
                wStatus = (Status)iterator.next();
                if (2 == wStatus.getLevel() && pattern.matcher(wStatus.getMessage()).lookingAt()) {
                    matchXml_PARSING = true;
                    break;
                }
            }

            // Only a parse without such a status stores the model on r under
            // SAFE_JORAN_CONFIGURATION, after passing a notice to n; otherwise any model stored
            // earlier stays in place.
            if (!(matchXml_PARSING)) {
                n("Registering current configuration as safe fallback point");
                this.r.putObject(model, "SAFE_JORAN_CONFIGURATION");
            }

            return;
        }

        // Reached only when replay produced no top model; the message goes to f, and nothing is
        // processed or stored.
        f("Could not find valid configuration instructions. Exiting.");
    }

    /**
     * Registers u on the watch list, opens it and parses it, and closes the stream whether parsing
     * succeeds or throws.
     */
    public final void parseUrl(URL u) throws JoranException {
        InputStream in = null;

        try {
            // Done before opening, so u is watched even if it cannot be opened.
            addWatchList(this.r, u);
            URLConnection connection = u.openConnection();
            // Caching is turned off so the content is fetched anew rather than served from a
            // cached copy.
            connection.setUseCaches(false);
            in = connection.getInputStream();
            this.parseStream(in, u.toExternalForm());
        } catch (IOException e) {
            String errMsg = "Could not open URL [" + u + "].";
            this.d(errMsg, e);
            throw new JoranException(errMsg, e);
        } finally {
            if (in != null) {
                // A close failure is rethrown as well; thrown from finally, it replaces any
                // exception already leaving the try block.
                try {
                    in.close();
                } catch (IOException e) {
                    String errMsg = "Could not close input stream";
                    this.d(errMsg, e);
                    throw new JoranException(errMsg, e);
                }
            }
        }
    }

    /**
     * Processes mdl with a new ProcessorContext, so no processing state from an earlier call is
     * reused.
     */
    public final void processModel(Model mdl) {
        // Requires the subclass to extend GenericConfigurationParser; the new context goes into
        // modelInterpreter, which the code below reads.
        GenericConfigurationParser<?> parser = (GenericConfigurationParser<?>)this;
        ProcessorContext processorContext = parser.modelInterpreter = new ProcessorContext(parser.r);
        int marker = NestedComponentRules.marker;
        // Pairs a host class and a property name with a component class. For example, AppenderBase
        // with encoder maps to PatternEncoder, and SslConfiguration with keyStore or trustStore
        // maps to KeyStoreFactoryBean.
        DefaultClassRegistry registry = processorContext.defaultClassRegistry;
        registry.add(AppenderBase.class, "layout", PatternLayout.class);
        registry.add(UnlockedAppenderBase.class, "layout", PatternLayout.class);
        registry.add(AppenderBase.class, "encoder", PatternEncoder.class);
        registry.add(UnlockedAppenderBase.class, "encoder", PatternEncoder.class);
        registry.add(EvaluatorFilter.class, "evaluator", DefaultEvaluator.class);
        registry.add(SslComponent.class, "ssl", SslConfiguration.class);
        registry.add(SslConfiguration.class, "parameters", SslParameters.class);
        registry.add(SslConfiguration.class, "keyStore", KeyStoreFactoryBean.class);
        registry.add(SslConfiguration.class, "trustStore", KeyStoreFactoryBean.class);
        registry.add(SslConfiguration.class, "keyManagerFactory", KeyManagerFactoryBean.class);
        registry.add(SslConfiguration.class, "trustManagerFactory", TrustManagerFactoryBean.class);
        registry.add(SslConfiguration.class, "secureRandom", SecureRandomFactoryBean.class);
        // Seeded before process() runs, so each call starts with two new empty maps under these
        // keys.
        HashMap objectMap = parser.modelInterpreter.objectMap;
        objectMap.put("APPENDER_BAG", new HashMap<>());
        objectMap.put("APPENDER_REF_BAG", new HashMap<>());
        // Each model class gets one handler, a configurator object built from an int tag; the same
        // class with different tags serves different model classes.
        ModelProcessor modelProcessor = new ModelProcessor(this.r, this.modelInterpreter);
        LoggingConfigurator loggingConfigurator = (LoggingConfigurator)this;
        modelProcessor.addHandler(ImportModel.class, new configurator.m_2(1));
        modelProcessor.addHandler(ShutdownHookModel.class, new configurator.m_2(2));
        modelProcessor.addHandler(SequenceNumberGeneratorModel.class, new configurator.n_2(2));
        modelProcessor.addHandler(EventEvaluatorModel.class, new o_2(2));
        modelProcessor.addHandler(DefineModel.class, new k_2(3));
        modelProcessor.addHandler(IncludeModel.class, new configurator.l_2(3));
        modelProcessor.addHandler(ParamModel.class, new configurator.a_2(3));
        modelProcessor.addHandler(PropertyModel.class, new configurator.m_2(3));
        modelProcessor.addHandler(TimestampModel.class, new configurator.n_2(3));
        modelProcessor.addHandler(StatusListenerModel.class, new o_2(3));
        modelProcessor.addHandler(ImplicitModel.class, new configurator.n_2(1));
        modelProcessor.addHandler(IfModel.class, new o_2(1));
        modelProcessor.addHandler(ThenModel.class, new k_2(2));
        modelProcessor.addHandler(ElseModel.class, new configurator.l_2(2));
        modelProcessor.addHandler(SiftModel.class, new configurator.a_2(2));
        modelProcessor.addHandler(ConfigurationModel.class, new configurator.a_2(0));
        modelProcessor.addHandler(ContextNameModel.class, new k_2(0));
        modelProcessor.addHandler(LoggerContextListenerModel.class, new configurator.l_2(0));
        modelProcessor.addHandler(InsertFromJNDIModel.class, new configurator.a_2(1));
        modelProcessor.addHandler(AppenderModel.class, new configurator.m_2(0));
        modelProcessor.addHandler(AppenderRefModel.class, new configurator.n_2(0));
        modelProcessor.addHandler(RootLoggerModel.class, new o_2(0));
        modelProcessor.addHandler(LoggerModel.class, new k_2(1));
        modelProcessor.addHandler(LevelModel.class, new configurator.l_2(1));
        // Analysers are stored for four model classes, logger, root logger, appender and
        // appender-ref, and each receives this as its LoggingConfigurator.
        configurator.p_2 loggerAnalyser = new configurator.p_2(loggingConfigurator);
        modelProcessor.analyserSuppliers.put(LoggerModel.class, loggerAnalyser);
        configurator.h_2 rootAnalyser = new configurator.h_2(loggingConfigurator);
        modelProcessor.analyserSuppliers.put(RootLoggerModel.class, rootAnalyser);
        i_2 appenderAnalyser = new i_2(loggingConfigurator);
        modelProcessor.analyserSuppliers.put(AppenderModel.class, appenderAnalyser);
        configurator.j_2 appenderRefAnalyser = new configurator.j_2(loggingConfigurator);
        modelProcessor.analyserSuppliers.put(AppenderRefModel.class, appenderRefAnalyser);
        // One filter is appended to the rule list of each phase before processing starts.
        modelProcessor.phaseOneFilter.rules.add(new PhaseOneFilter());
        modelProcessor.phaseTwoFilter.rules.add(new PhaseTwoFilter());
        // Processing holds r's configurationLock, so two processModel calls that share that lock
        // object never run process() at the same time.
        synchronized(this.r.configurationLock) {
            modelProcessor.process(mdl);
        }
    }
}
