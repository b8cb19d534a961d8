/*
 * Shows timer records for a date chosen on a month calendar. The fragment gets its view model in
 * onCreate, binds it into the layout in onCreateView, then setupCalendar wires the calendar, the
 * summary line and the record list to it. Tapping a day writes that date into the view model and
 * refreshes it. Scrolling to another month selects its first day only for pro users; other users
 * get the pro dialog. Each list row gets its title through getTitleForId, which searches the view
 * model's id-to-title pairs.
 */
package io.github.lantedor.timer.ui.analyse

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import io.github.lantedor.timer.databinding.FragmentAnalyseBinding
import io.github.lantedor.timer.dialogs.ProDialogKt.showProDialog
import io.github.lantedor.timer.other.R
import io.github.lantedor.timer.ui.BaseFragment
import io.github.lantedor.timer.ui.MainActivityCallback
import io.github.lantedor.timer.utils.ThemeHelper
import xyz.meltavan.theme.ColorThemeProvider
import xyz.meltavan.timer.domain.entities.TimerRecord
import xyz.meltavan.timer.domain.usecases.analyse.SummaryData
import xyz.meltavan.timer.presentation.analyse.AnalyseViewModel
import xyz.meltavan.tools.adapter.SimpleRecyclerAdapter
import xyz.meltavan.tools.adapter.SimpleViewHolder
import xyz.meltavan.tools.adapter.ViewHolderCreator
import xyz.meltavan.tools.arch.ObserverKt.observe
import xyz.meltavan.tools.view.ViewBindingHelper
import java.util.Date
import javax.inject.Inject

class AnalyseFragment : BaseFragment(), ItemTitleProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mainCallback: MainActivityCallback
    private lateinit var viewModel: AnalyseViewModel

    /**
     * Finds the pair whose first value equals the record id and returns its second value. If
     * titles have not loaded yet or no pair matches, the row gets an empty title.
     */
    override fun getTitleForId(id: Int): String {
        return viewModel.titles().value?.find { it.first == id }?.second ?: ""
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MainActivityCallback, or this cast throws.
        // onMonthScroll later reads isPro and openProPage from it.
        mainCallback = context as MainActivityCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModelFactory must already be injected by this point, or the lateinit access throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[AnalyseViewModel::class.java]
        // Runs once per fragment instance, not once per view, so a view rebuilt from the back
        // stack does not load again.
        viewModel.prepare()
        viewModel.load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentAnalyseBinding>(
            inflater, R.layout.fragment_analyse, container, false
        ).apply {
            // viewLifecycleOwner lets LiveData expressions in the layout update and stops them
            // once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AnalyseFragment.viewModel
        }
        setupCalendar(binding)
        return binding.root
    }

    private fun setupCalendar(binding: FragmentAnalyseBinding) {
        val context = binding.root.context

        // Local extension that writes this date as month and year into the title.
        // FORMAT_NO_MONTH_DAY drops the day number.
        fun Date.updateMonthTitle() {
            binding.textAnalyseMonth.text = DateUtils.formatDateTime(
                context, this.time,
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY
            )
        }

        binding.calendarAnalyse.apply {
            // Sets the title for the month shown first, before any scroll has happened.
            firstDayOfCurrentMonth.updateMonthTitle()

            binding.buttonPreviousMonth.setOnClickListener {
                binding.calendarAnalyse.scrollLeft()
            }
            binding.buttonNextMonth.setOnClickListener {
                binding.calendarAnalyse.scrollRight()
            }

            val colorTheme = ColorThemeProvider.INSTANCE.current
            setCurrentSelectedDayBackgroundColor(colorTheme.selectedDayBackgroundColor)
            setCurrentDayBackgroundColor(colorTheme.todayBackgroundColor)
            setCurrentDayTextColor(colorTheme.todayTextColor)

            setFirstDayOfWeek(ThemeHelper.getFirstDayOfWeek(context))

            setUseThreeLetterAbbreviation(true)
            displayOtherMonthDays(true)

            setListener(object : CompactCalendarView.CompactCalendarViewListener {
                // Null dates are ignored. Otherwise the selected time in milliseconds is stored
                // first, then refresh recomputes the data for that day.
                override fun onDayClick(dateClicked: Date?) {
                    viewModel.apply {
                        if (dateClicked != null) {
                            selectedDate().value = dateClicked.time
                            refresh()
                        }
                    }
                }

                override fun onMonthScroll(firstDayOfNewMonth: Date?) {
                    // For non-pro users the title and the selected date stay as they were.
                    if (mainCallback.isPro) {
                        viewModel.apply {
                            if (firstDayOfNewMonth != null) {
                                firstDayOfNewMonth.updateMonthTitle()

                                // The first day of the new month becomes the selected date, for
                                // example scrolling into March selects March 1.
                                selectDate(firstDayOfNewMonth.time)
                            }
                        }
                    } else {
                        // Browsing other months is a pro feature
                        showProDialog(context, R.string.pro_requires_analyse) {
                            mainCallback.openProPage()
                        }
                    }
                }
            })

            // If the view model already holds a date, for example after the view is rebuilt, the
            // calendar jumps to it. Otherwise the current time becomes the selection and the data
            // is refreshed.
            viewModel.selectedDate().value.let { time ->
                if (time != null) {
                    setCurrentDate(Date(time))
                } else {
                    viewModel.selectedDate().value = System.currentTimeMillis()
                    viewModel.refresh()
                }
            }
        }

        ViewBindingHelper.Companion.from(binding.summaryContainer).textView.apply {
            // Observing with viewLifecycleOwner ends with the view. The count shown is the item
            // total of either SummaryData variant, so three records format the template with 3.
            observe(viewLifecycleOwner, viewModel.summaryData()) { summaryData ->
                text = String.format(
                    getString(R.string.analyse_summary_template), when (summaryData) {
                        is SummaryData.ListData -> summaryData.items.size
                        is SummaryData.ArrayData -> summaryData.items.size
                    }
                )
            }
        }

        binding.recyclerAnalyse.apply {
            layoutManager = LinearLayoutManager(context)
            // Passes the fragment as ItemTitleProvider, so rows resolve titles through
            // getTitleForId.
            adapter = ItemAdapter(this@AnalyseFragment)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
    }

    /**
     * One list row showing a record's start time and its title.
     */
    private class ItemViewHolder(
        itemView: View,
        private val handler: ItemTitleProvider
    ) : SimpleViewHolder<TimerRecord>(itemView) {

        private val context = itemView.context

        private val titleView: TextView = ViewBindingHelper.Companion.from(itemView).textView

        fun bindItem(item: TimerRecord) {
            // The first argument is only the time of day of startTime. The second comes from the
            // handler; a record whose id has no matching pair gets an empty title.
            titleView.text = context.getString(R.string.analyse_item_template).format(
                DateUtils.formatDateTime(context, item.startTime, DateUtils.FORMAT_SHOW_TIME),
                handler.getTitleForId(item.id)
            )
        }

        override fun bind(item: TimerRecord) {
            bindItem(item)
        }
    }

    private class ViewHolderFactory(
        private val handler: ItemTitleProvider
    ) : ViewHolderCreator {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SimpleViewHolder<*> {
            // Inflates with attachToRoot false so the RecyclerView adds the row to its parent
            // itself.
            return ItemViewHolder(
                inflater.inflate(R.layout.layout_text_one_line, parent, false),
                handler
            )
        }
    }

    private class ItemAdapter(handler: ItemTitleProvider) :
        SimpleRecyclerAdapter<TimerRecord, ItemViewHolder>() {

        init {
            // Registers the single creator, so every row this adapter builds is an ItemViewHolder.
            registerViewHolderCreator(ViewHolderFactory(handler))
        }
    }
}
