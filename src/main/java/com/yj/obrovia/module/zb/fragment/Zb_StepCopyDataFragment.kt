/*
 * Shows one text and lets the user copy it to the clipboard, depending on the shared
 * ZB_TaskStepAdapter.curSkipModel value. The text comes in as a fragment argument through
 * newInstance and is read lazily the first time initData uses it.
 */
package com.yj.obrovia.module.zb.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.yj.obrovia.R
import com.yj.obrovia.adapter.ZB_TaskStepAdapter
import com.yj.obrovia.core.base.BaseFragment
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.CopyUtils

class Zb_StepCopyDataFragment : BaseFragment() {


    /**
     * Throws if the fragment was created without arguments or without this key, so create it
     * through newInstance.
     */
    val content by lazy { arguments!!.getString(ARG_PARAM1)!! }

    companion object {


        private const val ARG_PARAM1 = "param1"


        @JvmStatic
        fun newInstance(param1: String) =
            Zb_StepCopyDataFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_fragment_step_copydata_fragment
    }

    override fun initData() {
        // The view!! calls need the fragment's view to exist before initData runs.
        view!!.findViewById<TextView>(R.id.item_desc_content).text = content
        view!!.findViewById<TextView>(R.id.tvCopyText)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

                    // curSkipModel is read when the user clicks, so changes made after the
                    // listener is set still apply. Any value other than "5" or "1" does nothing.
                    if (ZB_TaskStepAdapter.curSkipModel == "5") {
                        Toast.makeText(
                            ActivityStackManager.application,
                            "请先报名！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (ZB_TaskStepAdapter.curSkipModel == "1") {
                        CopyUtils.copyText(content)
                        Toast.makeText(
                            ActivityStackManager.application,
                            "已经复制到粘贴板了",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            })
    }

    override fun isLazyLoad(): Boolean {
        return true
    }
}
