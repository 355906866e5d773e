package cn.telvebex.gamehall.util;

import app.util.AppContext;

import android.content.Context;

public class ResourceUtil
{
    public static int getAnimId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "anim", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getColorId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id;
    }

    public static int getColorId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "color", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getDrawableId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id;
    }

    public static int getDrawableId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "drawable", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id;
    }

    public static int getId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "id", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getLayoutId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        return id;
    }

    public static int getLayoutId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "layout", AppContext.getContext().getPackageName());
        return id;
    }

    public static int getMipmapId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "mipmap", AppContext.getContext().getPackageName());
        return id;
    }

    public static int getRawId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "raw", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getStringId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id;
    }

    public static int getStringId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "string", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getStyleId(Context context, String name)
    {
        int id = context.getResources().getIdentifier(name, "style", context.getPackageName());
        return id;
    }

    public static int getStyleId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "style", AppContext.getContext().getPackageName());
        return id;
    }


    public static int getStyleableId(String name)
    {
        int id = AppContext.getContext().getResources().getIdentifier(name, "styleable", AppContext.getContext().getPackageName());
        return id;
    }

}
