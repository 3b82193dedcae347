/*
 * Builds a compound button by inflating R.layout.button into this LinearLayout, caching its text,
 * icon and inner layout views, then applying XML attributes for background tint, image and text.
 * The setters let code change the text and image later, and the tint reaches the inner layout's
 * ripple background through setBackground.
 */
package de.solnolix.liedgutverzeichnis.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import de.solnolix.liedgutverzeichnis.R

class Button(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {
    var label: TextView
    var icon: ImageView
    var layout: LinearLayout

    init {
        inflate(context, R.layout.button, this)
        label = findViewById(R.id.button_text)
        icon = findViewById(R.id.button_icon)
        layout = findViewById(R.id.button_layout)
        // Runs after the child lookups because setBackground reads layout; looping over indexCount
        // visits only the attributes actually given, so unset ones keep the layout's defaults.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.Button)
        attributes.let {
            for(i in 0 until it.indexCount){
                when(val attr = it.getIndex(i)){
                    R.styleable.Button_backgroundColor ->{
                        setBackground(it.getColorStateList(attr))
                    }
                    R.styleable.Button_buttonImage ->{
                        // A resource id of 0 means none resolved, so the inflated icon is left
                        // unchanged.
                        val res = it.getResourceId(attr,0)
                        if(res!=0) icon.setImageResource(res)
                    }
                    R.styleable.Button_buttonText ->{
                        label.text = it.getString(attr)
                    }
                }
            }
        }
        attributes.recycle()
    }

    fun setImageResource(resId: Int) = icon.setImageResource(resId)

    fun setText(text: String){
        label.text = text
    }

    // Tints the base layer of the ripple background, keeping the ripple effect
    private fun setBackground(colorStateList: ColorStateList?) {
        (layout.background as RippleDrawable)
            .findDrawableByLayerId(R.id.button_background_base)
            .let { drawable ->
                (drawable as GradientDrawable).setColor(colorStateList)
            }
    }

}
