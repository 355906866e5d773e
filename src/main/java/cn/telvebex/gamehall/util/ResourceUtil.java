/*
 * Resolves resource ids by name at runtime with Resources.getIdentifier, so the activities can
 * refer to layouts and views by string instead of generated R constants. Each resource type has a
 * form using the application context from AppContext, and several also accept an explicit Context.
 * getIdentifier returns 0 when no resource of that name and type exists in the package, so a
 * misspelled name surfaces later as an invalid id in setContentView or findViewById, not here.
 */
package cn.telvebex.gamehall.util;

import app.util.AppContext;

import android.content.Context;

public class ResourceUtil
{
    public static int getAnimId(String name)
    {
        // Name lookup is slower than an R constant, so it costs time on every call in hot paths.
        return AppContext.getContext().getResources().getIdentifier(name, "anim", AppContext.getContext().getPackageName());
    }


    /**
     * Resolves against the given context's package rather than the one from AppContext.
     */
    public static int getColorId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getColorId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "color", AppContext.getContext().getPackageName());
    }


    public static int getDrawableId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getDrawableId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "drawable", AppContext.getContext().getPackageName());
    }


    public static int getId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getId(String name)
    {
        // Both activities look up view ids here; the name must match the layout's id exactly or 0
        // comes back.
        return AppContext.getContext().getResources().getIdentifier(name, "id", AppContext.getContext().getPackageName());
    }


    public static int getLayoutId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getLayoutId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "layout", AppContext.getContext().getPackageName());
    }

    public static int getMipmapId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "mipmap", AppContext.getContext().getPackageName());
    }

    public static int getRawId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "raw", AppContext.getContext().getPackageName());
    }


    public static int getStringId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStringId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "string", AppContext.getContext().getPackageName());
    }


    public static int getStyleId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getStyleId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "style", AppContext.getContext().getPackageName());
    }


    public static int getStyleableId(String name)
    {
        return AppContext.getContext().getResources().getIdentifier(name, "styleable", AppContext.getContext().getPackageName());
    }

}
