/*
 * Builds a preference tree from an XML pull parser, much as Android layout inflation does.
 * inflateFromParser finds the first start tag, creates it by reflection, and attaches it to the
 * host when no root is given. parseChildren then walks the nested tags: "intent" and "extra"
 * configure the current preference, and any other tag becomes a new child added to its parent and
 * is descended into recursively. Each class is created through its (Context, AttributeSet)
 * constructor, cached by tag name in a static map shared by all inflaters. constructorArgs is
 * reused for every call under its own lock.
 */
package app.preference;

import app.novel.story.reader.setting.preference.PreferenceTreeHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import app.encoding.util.Utils;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferenceInflater {
    /**
     * Every inflatable class needs a public constructor taking exactly these two types, since
     * createItem looks it up with getConstructor.
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    // Constructors cached by tag name
    public static final HashMap CONSTRUCTORS = new HashMap();
    public final Context context;
    public PreferenceTreeHelper host;
    /**
     * Package prefix ending in a dot, put before tag names that contain no dot; for example, tag
     * "Foo" loads as this prefix + "Foo".
     */
    public String mDefaultPackage;
    /**
     * Shared argument array: slot 0 holds the context and slot 1 the current AttributeSet.
     * inflateFromParser synchronizes on it so that inflations through one inflater don't overwrite
     * each other's arguments.
     */
    public final Object[] constructorArgs = new Object[2];

    public PreferenceInflater(Context context, PreferenceTreeHelper host) {
        this.context = context;
        this.host = host;
        this.mDefaultPackage = Preference.class.getPackage().getName() + '.';
    }

    /**
     * Returns root when it is non-null; otherwise the newly created group is attached to the host
     * through onAttachedToHierarchy and becomes the result.
     */
    public PreferenceGroup combineRoot(PreferenceGroup root, boolean attachToRoot, PreferenceGroup _root) {
        PreferenceGroup result = root;
        PreferenceGroup _result = _root;
        if (result == null) {
            _result.onAttachedToHierarchy(this.host);
            result = _result;
        }
        return result;
    }

    /**
     * Public entry point; delegates to inflateFromParser, which turns parse and IO failures into
     * InflateException.
     */
    public Object inflate(XmlPullParser parser, PreferenceGroup root, boolean attachToRoot) {
        return inflateFromParser(parser, root, attachToRoot);
    }

    public final void parseChildren(XmlPullParser parser, Object parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        // Depth of the parent's start tag. The loop ends at the matching END_TAG (type 3) at this
        // depth or above, or at END_DOCUMENT (type 1).
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if ((type == 3 && parser.getDepth() <= depth) || type == 1) {
                break;
            } else if (type == 2) {
                // The cast happens for every start tag, so the parent must be a Preference even
                // when the tag is a new child item.
                Preference preference = (Preference) parent;
                boolean handled = true;
                String name = parser.getName();
                if (name.equals("intent")) {
                    Intent intent;
                    try {
                        // An IOException from intent parsing is rewrapped as an
                        // XmlPullParserException with its cause kept; inflateFromParser later
                        // turns it into an InflateException.
                        intent = Intent.parseIntent(this.context.getResources(), parser, attrs);
                    } catch (IOException e) {
                        XmlPullParserException ex = new XmlPullParserException("Error parsing preference");
                        ex.initCause(e);
                        throw ex;
                    }
                    if (intent != null) {
                        ComponentName componentName = intent.getComponent();
                        // A component with an empty package name is resolved against this
                        // context's package, keeping the class name.
                        if (componentName != null && TextUtils.isEmpty(componentName.getPackageName())) {
                            intent.setComponent(new ComponentName(this.context, componentName.getClassName()));
                        }
                        preference.setIntent(intent);
                    }
                } else if (name.equals("extra")) {
                    // Fills the preference's extras Bundle from the extra element's attributes.
                    this.context.getResources().parseBundleExtra("extra", attrs, preference.getExtras());
                    try {
                        // Skip the rest of the extra element
                        int outerDepth = parser.getDepth();
                        // Stops at an END_TAG at the extra tag's depth or shallower, or at
                        // END_DOCUMENT, so tags nested inside extra never become preferences.
                        do {
                            type = parser.next();
                        } while (type != 1 && (type != 3 || parser.getDepth() > outerDepth));
                    } catch (IOException e2) {
                        XmlPullParserException ex = new XmlPullParserException("Error parsing preference");
                        ex.initCause(e2);
                        throw ex;
                    }
                } else {
                    handled = false;
                }
                if (!handled) {
                    Object item;
                    // Debug trace printed to standard output for each tag that creates an item.
                    System.out.println(Utils.newBuilder("Now inflating tag: ").append(parser.getName()).toString());
                    // Other tags become new items added to the parent, which must be a PreferenceGroup.
                    // They then take their own children recursively.
                    item = createItemFromTag(parser, parser.getName(), attrs);
                    System.out.println("Creating params from parent: " + parent);
                    ((PreferenceGroup) parent).addPreference((Preference) item);
                    System.out.println("-----> start inflating children");
                    // The recursion reuses the same AttributeSet, which follows the parser's
                    // position. For a group inside a group, the inner one is added to the outer,
                    // and this call then fills the inner one.
                    parseChildren(parser, item, attrs);
                    System.out.println("-----> done inflating children");
                }
            }
        }
    }

    private Object inflateFromParser(XmlPullParser parser, PreferenceGroup root, boolean attachToRoot) {
        synchronized (this.constructorArgs) {
            // Attribute view over the parser. It reflects whatever element the parser is on, so it
            // serves every tag read later.
            AttributeSet attrs = Xml.asAttributeSet(parser);
            this.constructorArgs[0] = this.context;
            try {
                int type;
                // Skips prolog events until the first START_TAG (2). Reaching END_DOCUMENT (1)
                // first means no element was found, which raises InflateException.
                do {
                    type = parser.next();
                } while (type != 2 && type != 1);
                if (type != 2) {
                    throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
                }
                // The root tag must create a PreferenceGroup, or the cast throws
                // ClassCastException, which none of the catches here wrap.
                PreferenceGroup result = combineRoot(root, attachToRoot, (PreferenceGroup) createItemFromTag(parser, parser.getName(), attrs));
                parseChildren(parser, result, attrs);
                return result;
            } catch (InflateException e) {
                throw e;
            } catch (XmlPullParserException e2) {
                InflateException ie = new InflateException(e2.getMessage());
                ie.initCause(e2);
                throw ie;
            } catch (IOException e3) {
                // IO failures carry the parser position in the message.
                InflateException ie2 = new InflateException(parser.getPositionDescription() + ": " + e3.getMessage());
                ie2.initCause(e3);
                throw ie2;
            }
        }
    }

    public final Object createItemFromTag(XmlPullParser parser, String name, AttributeSet attrs) {
        try {
            // 46 is the character code for '.'. A name without a dot gets mDefaultPackage in
            // front, while a dotted name such as "a.b.C" is loaded as a full class name.
            return -1 == name.indexOf(46) ? createItem(name, this.mDefaultPackage, attrs) : createItem(name, null, attrs);
        } catch (InflateException e) {
            throw e;
        } catch (ClassNotFoundException e2) {
            InflateException ie = new InflateException(attrs.getPositionDescription() + ": Error inflating class " + name);
            ie.initCause(e2);
            throw ie;
        } catch (Exception e3) {
            InflateException ie2 = new InflateException(attrs.getPositionDescription() + ": Error inflating class " + name);
            ie2.initCause(e3);
            throw ie2;
        }
    }

    public final Object createItem(String name, String prefix, AttributeSet attrs) throws ClassNotFoundException {
        // The cache key is the tag name alone, without the prefix; a hit skips class loading and
        // the constructor lookup.
        Constructor constructor = (Constructor) CONSTRUCTORS.get(name);
        try {
            if (constructor == null) {
                // The class loads through the context's class loader. Its constructor is then
                // cached for every later tag with the same name.
                constructor = this.context.getClassLoader().loadClass(prefix != null ? prefix + name : name).getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTORS.put(name, constructor);
            }
            // Slot 1 is set for each item, while inflateFromParser set slot 0 once. The same array
            // is passed to every newInstance call.
            this.constructorArgs[1] = attrs;
            return constructor.newInstance(this.constructorArgs);
        } catch (NoSuchMethodException e) {
            InflateException ie = new InflateException(attrs.getPositionDescription() + ": Error inflating class " + (prefix != null ? Utils.joinName(prefix, name) : name));
            ie.initCause(e);
            throw ie;
        } catch (ClassNotFoundException e2) {
            throw e2;
        } catch (Exception e3) {
            // Any other failure, such as an exception thrown by the constructor, names the
            // declaring class when the constructor is known.
            String str;
            if (constructor == null) {
                str = ": Error inflating class, constructor == null";
            } else {
                str = Utils.newBuilder(": Error inflating class ").append(constructor.getDeclaringClass().getName()).toString();
            }
            InflateException ie2 = new InflateException(attrs.getPositionDescription() + str);
            ie2.initCause(e3);
            throw ie2;
        }
    }
}
