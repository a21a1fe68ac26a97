/*
 * Binds banner pages for the youth banner library. Each page shows header text, an optional title
 * and content, an optional head Lottie animation and a right-side Lottie or icon. onBindView first
 * lets applyLayoutType set the status, right Lottie and right icon visibilities from the layout
 * type. It then fills the texts and runs setLottieAnimation on the head and right animation views.
 * Holders are recycled, so every visibility a page depends on must be set on each bind, or the
 * previous page's state stays.
 */
package com.nordevio.lindong.adapter

import databinding.HomeBannerBinding

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.nordevio.lindong.bean.BannerLayoutType
import com.nordevio.lindong.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(data: List<HomeBannerBean>) : BannerAdapter<HomeBannerBean, HomeBannerAdapter.BannerViewHolder>(data) {

    inner class BannerViewHolder(val binding: HomeBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        // Helper function to safely set Lottie animation
        fun setLottieAnimation(lottieView: LottieAnimationView, jsonPath: String) {
            Log.d("BannerGuideAdapter", "setLottieAnimation - jsonPath: $jsonPath")
            // An empty path hides the view. A non-empty path makes the view visible before
            // loading, so a failed load still leaves it shown, but without a new animation.
            if (jsonPath.isNotEmpty()) {
                lottieView.visibility = View.VISIBLE
                try {
                    // setAnimation with a string loads that asset by name. A missing or bad file
                    // throws, and the exception is logged and swallowed here.
                    lottieView.setAnimation(jsonPath)
                    lottieView.playAnimation()
                    Log.d("BannerGuideAdapter", "Lottie animation started successfully")
                } catch (e: Exception) {
                    Log.e("BannerGuideAdapter", "Error loading Lottie animation: ${e.message}")
                }
            } else {
                lottieView.visibility = View.GONE
            }
        }

        // Apply layout display strategy based on layout type
        fun applyLayoutType(layoutType: BannerLayoutType) {
            // Every listed type shows statusView and hides rightIcon; the types differ only in
            // whether lottieRight is shown. Any other type leaves all three views as the recycled
            // holder had them.
            when (layoutType) {
                BannerLayoutType.TYPE_CHARGE -> {
                    // Charge: View + RightLottie, ensure rightIcon doesn't occupy space
                    binding.statusView.visibility = View.VISIBLE
                    binding.lottieRight.visibility = View.VISIBLE
                    binding.rightIcon.visibility = View.GONE
                }

                BannerLayoutType.TYPE_MESSAGE -> {
                    // Message: View only, neither lottieRight nor rightIcon occupies space
                    binding.statusView.visibility = View.VISIBLE
                    binding.lottieRight.visibility = View.GONE // Lottie not displayed
                    binding.rightIcon.visibility = View.GONE
                }

                BannerLayoutType.TYPE_HEADSET -> {
                    // Headset: View + RightLottie, ensure rightIcon doesn't occupy space
                    binding.statusView.visibility = View.VISIBLE
                    binding.lottieRight.visibility = View.VISIBLE
                    binding.rightIcon.visibility = View.GONE
                }

                BannerLayoutType.TYPE_CUSTOM -> {
                    // Custom: status shown, lottieRight and rightIcon hidden
                    binding.statusView.visibility = View.VISIBLE
                    binding.lottieRight.visibility = View.GONE
                    binding.rightIcon.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = HomeBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindView(holder: BannerViewHolder, data: HomeBannerBean, position: Int, size: Int) {
        data.let {
            Log.d("BannerGuideAdapter", "onBindView - headJson: ${it.headJson}, headerTitle: ${it.headerTitle}")

            // Apply layout type configuration
            holder.applyLayoutType(it.layoutType)

            // Handle title and content visibility
            if (!TextUtils.isEmpty(it.title)) {
                holder.binding.titleView.visibility = View.VISIBLE
            } else {
                holder.binding.titleView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(it.content)) {
                holder.binding.contentView.visibility = View.VISIBLE
            } else {
                holder.binding.contentView.visibility = View.GONE
            }

            holder.binding.titleView.text = it.title
            holder.binding.contentView.text = it.content
            holder.binding.headerView.text = it.headerTitle

            // Handle headJson Lottie animation - control head container visibility based on headJson availability
            if (it.headJson.isNotEmpty()) {
                holder.binding.headContainer.visibility = View.VISIBLE
                holder.setLottieAnimation(holder.binding.lottieHead, it.headJson)
            } else {
                // Hide entire head container when no headJson
                holder.binding.headContainer.visibility = View.GONE
            }

            // This runs after applyLayoutType, so rightJson decides the final lottieRight
            // visibility. An empty path hides it even for charge or headset, and a non-empty one
            // shows it even for message or custom.
            holder.setLottieAnimation(holder.binding.lottieRight, it.rightJson)

            // Set the right icon when a resource is given
            if (it.rightIconRes != 0) {
                holder.binding.rightIcon.setImageResource(it.rightIconRes)
            }
        }
    }
}
