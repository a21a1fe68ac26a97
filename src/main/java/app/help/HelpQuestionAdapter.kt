/*
 * Styles one help-question row by its bean's isSelected flag (blue frame and text when selected,
 * grey otherwise) and then shows the bean's name. Styling changes only when convert runs, so
 * changing a flag alone leaves a row that is already bound unchanged.
 */
package app.help

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.dj.HelpQuestionBean
import base.BaseQuickAdapter
import base.BaseViewHolder

// Adapter for help questions; highlights the selected question
class HelpQuestionAdapter(context: Context, layoutResId: Int, data: List<HelpQuestionBean>) :
    BaseQuickAdapter<HelpQuestionBean>(context, layoutResId, data) {

    @SuppressLint("SuspiciousIndentation")
    override fun convert(holder: BaseViewHolder, data: HelpQuestionBean) {
        val frame = holder.getView<ConstraintLayout>(R.id.contact_item_cl_frame)
        val question = holder.getView<TextView>(R.id.contact_tv_question)

        // Both branches set the background and the text color, so a reused row view does not keep
        // the styling of the row it showed before.
        if (data.isSelected) {
            frame.setBackgroundResource(R.drawable.bg_radius_12_blue_while_contact)
            question.setTextColor(ContextCompat.getColor(context, R.color.color_blue))
        }else {
            frame.setBackgroundResource(R.drawable.bg_radius_12_grey_while)
            question.setTextColor(ContextCompat.getColor(context, R.color.colorA9A9A9))
        }


        question.text=data.name
    }
}
