/*
 * Runs a five-step vertical stepper that leads the user through importing an exported data file:
 * pick the file, choose append or replace, choose what content to include, run the import, then
 * restart into MainActivity. The fragment is its own StepperAdapter and its own file-chooser
 * callback. Each step's view comes from one create*Step method, and every step reads or writes the
 * single importOptions object, so choices from earlier steps are what the run step hands to
 * ImportViewModel.importFile. The stepper reference exists only between onViewCreated and
 * onDestroyView. Reading storage needs a permission; once it is granted, EasyPermissions calls
 * onImport through request code 0.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.BaseFragment;
import io.github.lantedor.timer.ui.MainActivity;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import moe.seldato.common.stepperview.StepperAdapter;
import moe.seldato.common.stepperview.StepperItemView;
import moe.seldato.common.stepperview.VerticalStepperView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import xyz.meltavan.theme.ColorThemeProvider;
import xyz.meltavan.timer.presentation.appdata.ImportViewModel;
import xyz.meltavan.tools.helper.ActivityUtils;
import xyz.meltavan.tools.helper.PreferenceUtils;
import xyz.meltavan.tools.view.ViewBindingHelper;

/**
 * Import data from previous export.
 */
public final class ImportFragment extends BaseFragment implements FileChooserDialog.FileCallback,
		StepperAdapter {
	
	/**
	 * Must be assigned before onCreate runs, because onCreate passes it to ViewModelProviders.of.
	 */
	public ViewModelProvider.Factory viewModelFactory;
	/**
	 * Set in onCreate and read through getViewModel by the run step.
	 */
	public ImportViewModel viewModel;
	/**
	 * The fragment's root view, set in onViewCreated and cleared in onDestroyView; use getStepper
	 * rather than this field.
	 */
	private VerticalStepperView stepper;
	// Starts with the default value of every option
	private final ImportOptions importOptions = new ImportOptions();
	
	/**
	 * Builds step 0: a text line with the chosen file's path and one button that opens the file
	 * chooser, asking for the read permission first if it is missing.
	 */
	private final View createPathStep(final LayoutInflater inflater, StepperItemView parent) {
		final Context context = inflater.getContext();
		final View view = inflater.inflate(R.layout.layout_app_data_action, parent, false);
		final TextView view2 = ViewBindingHelper.Companion.from(view.findViewById(R.id.textAppDataActionContent))
				.getTextView();
		final File file = importOptions.getFile();
		String str;
		if (file != null) {
			str = file.getAbsolutePath();
		} else {
			str = null;
		}
		final CharSequence charSequence = (CharSequence) str;
		// With no file chosen yet, the path is null and the text line is hidden instead of shown
		// empty.
		if (str != null && !StringsKt.isBlank(charSequence)) {
			view2.setVisibility(View.VISIBLE);
			view2.setText(charSequence);
		} else {
			view2.setVisibility(View.GONE);
		}
		// Lets a long path wrap over as many lines as it needs.
		view2.setMaxLines(Integer.MAX_VALUE);
		final Button button = view.findViewById(R.id.btnYesNoYes);
		button.setText(R.string.import_select_location);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				// With the permission already held, the chooser opens at once; otherwise request
				// code 0 makes EasyPermissions call onImport after a grant, through
				// onRequestPermissionsResult.
				if (EasyPermissions.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE")) {
					ImportFragment.onImport(ImportFragment.this);
				} else {
					EasyPermissions.requestPermissions(new PermissionRequest.Builder(ImportFragment.this, 0,
							"android.permission.READ_EXTERNAL_STORAGE")
							.setRationale(R.string.perm_rational_read)
							.build());
				}
			}
		});
		// Step 0 has no back or secondary action, so its second button is hidden.
		final View findViewById = view.findViewById(R.id.btnYesNoNo);
		findViewById.setVisibility(View.GONE);
		return view;
	}
	
	/**
	 * Static bridge so the anonymous click listener can reach the private onImport.
	 */
	public static final void onImport(ImportFragment fragment) {
		fragment.onImport();
	}
	
	/**
	 * Builds step 1. Append sets replace to false and advances at once. Replace first shows a
	 * warning dialog; only its positive button sets replace to true and advances, while cancel
	 * leaves the option and the step as they were.
	 */
	private final View createMethodStep(final LayoutInflater inflater, StepperItemView parent) {
		final Context context = inflater.getContext();
		final View view = inflater.inflate(R.layout.layout_import_method, parent, false);
		view.findViewById(R.id.btnImportMethodAppend).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				getImportOptions(ImportFragment.this).setReplace(false);
				getStepper(ImportFragment.this).nextStep();
			}
		});
		view.findViewById(R.id.btnImportMethodReplace).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				new MaterialDialog.Builder(context)
						.content(R.string.import_method_replace_warning)
						.positiveText(R.string.action_understand)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							
							@Override
							public final void onClick(MaterialDialog dialog, DialogAction which) {
								getImportOptions(ImportFragment.this).setReplace(true);
								getStepper(ImportFragment.this).nextStep();
							}
						})
						.negativeText(android.R.string.cancel)
						.show();
			}
		});
		return view;
	}
	
	/**
	 * Static bridge giving the anonymous listeners access to the shared importOptions.
	 */
	public static final ImportOptions getImportOptions(ImportFragment fragment) {
		return fragment.importOptions;
	}
	
	/**
	 * Builds step 2. The content binder is pre-filled from importOptions, so returning to this
	 * step shows the last confirmed choices.
	 */
	private final View createContentStep(final LayoutInflater inflater, StepperItemView parent) {
		final Context context = inflater.getContext();
		final View view = inflater.inflate(R.layout.layout_app_data_content, parent, false);
		final AppDataContentBinder helper = new AppDataContentBinder(context);
		helper.setPrefsChecked(importOptions.isPrefsIncluded());
		helper.setDataChecked(importOptions.isDataIncluded());
		// An empty section list is not pushed into the binder, which keeps the binder's own
		// initial selection.
		if (!((Collection) importOptions.getSections()).isEmpty()) {
			helper.setSections(importOptions.getSections());
		}
		View findViewById = view.findViewById(R.id.layoutExportContent);
		helper.bindView(findViewById);
		view.findViewById(R.id.btnYesNoYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The list is cleared and refilled in place, so importOptions keeps the same list
				// instance that ImportMapCallback later iterates.
				List<DataSection> list = getImportOptions(ImportFragment.this).getSections();
				list.clear();
				list.addAll(helper.getSections());
				getImportOptions(ImportFragment.this).setPrefsIncluded(helper.isPrefsChecked());
				getImportOptions(ImportFragment.this).setDataIncluded(helper.isDataChecked());
				getStepper(ImportFragment.this).nextStep();
			}
		});
		view.findViewById(R.id.btnYesNoNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				getStepper(ImportFragment.this).previousStep();
			}
		});
		return view;
	}
	
	/**
	 * Returns the stepper, or throws IllegalStateException when called before onViewCreated or
	 * after onDestroyView.
	 */
	private final VerticalStepperView getStepper() {
		try {
			VerticalStepperView verticalStepperView = stepper;
			if (verticalStepperView != null) {
				return verticalStepperView;
			}
			throw new IllegalStateException("Accessing _stepper after onDestroyView");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	public static final VerticalStepperView getStepper(ImportFragment fragment) {
		return fragment.getStepper();
	}
	
	/**
	 * Builds step 3. Back returns to step 2; the import button starts the import with the options
	 * gathered in steps 0 to 2.
	 */
	private final View createRunStep(final LayoutInflater inflater, StepperItemView parent) {
		final Context context = inflater.getContext();
		final View view = inflater.inflate(R.layout.layout_app_data_run, parent, false);
		final View progress = view.findViewById(R.id.progressAppDataRunning);
		final View cancelButton = view.findViewById(R.id.btnYesNoNo);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				getStepper(ImportFragment.this).previousStep();
			}
		});
		final Button button = view.findViewById(R.id.btnYesNoYes);
		button.setText(R.string.import_action);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				try {
					// The cancel button is hidden and the progress shown before the import starts;
					// the end callback hides the progress again.
					cancelButton.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					ImportViewModel model = getViewModel();
					File file = getImportOptions(ImportFragment.this).getFile();
					// Reaching this step without a chosen file ends the click in an
					// IllegalStateException.
					if (file == null) {
						throw new IllegalStateException("Importing empty file");
					}
					// Kotlin Function1 registered through onError. A null error means the import
					// succeeded and the stepper advances to the restart step. A non-null error
					// keeps this step, shows the cancel button again and shows a long toast with
					// the error message.
					final class ImportErrorCallback extends Lambda implements Function1 {
						
						ImportErrorCallback() {
							super(1);
						}
						
						@Override
						public Object invoke(Object obj) {
							invoke((Throwable) obj);
							return Unit.INSTANCE;
						}
						
						public final void invoke(Throwable error) {
							progress.setVisibility(View.GONE);
							// A failed import stays on this step and shows its cancel button again.
							if (error != null) {
								cancelButton.setVisibility(View.VISIBLE);
								Toast.makeText(context, context.getString(R.string.import_failed, error.getMessage()),
										Toast.LENGTH_LONG).show();
								return;
							}
							getStepper(ImportFragment.this).nextStep();
						}
					}
					
					// Kotlin Function1 given to importFile that receives a string map. Each
					// selected section writes its part of the map into one shared preferences
					// editor, and a single apply after the loop saves all their changes together.
					final class ImportMapCallback extends Lambda implements Function1 {
						
						ImportMapCallback() {
							super(1);
						}
						
						@Override
						public Object invoke(Object obj) {
							invoke((Map<String, String>) obj);
							return Unit.INSTANCE;
						}
						
						public final void invoke(Map<String, String> map) {
							SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context).edit();
							for (DataSection section : getImportOptions(ImportFragment.this).getSections()) {
								section.apply(context, map, editor);
							}
							editor.apply();
						}
					}
					// Passes the replace flag and the prefs and data flags from importOptions. The
					// map callback goes to importFile, and the error callback is registered on the
					// object it returns.
					model.importFile(file, getImportOptions(ImportFragment.this).isReplace(),
							getImportOptions(ImportFragment.this).isPrefsIncluded(),
							getImportOptions(ImportFragment.this).isDataIncluded(),
							new ImportMapCallback())
							.onError(new ImportErrorCallback());
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}
			
			// Type erasure makes the cast unchecked, so any Throwable, checked ones included, is
			// rethrown as is without a throws clause.
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
				throw (T) e;
			}
		});
		return view;
	}
	
	/**
	 * Builds step 4: a message plus one button that starts MainActivity with the intent from
	 * MainActivity.Companion.createIntent. Its second button is hidden, so there is no way back
	 * from this step.
	 */
	private final View createRestartStep(final LayoutInflater inflater, StepperItemView parent) {
		final Context context = inflater.getContext();
		final View view = inflater.inflate(R.layout.layout_app_data_action, parent, false);
		final View view2 = view.findViewById(R.id.textAppDataActionContent);
		final TextView view3 = ViewBindingHelper.Companion.from(view2).getTextView();
		view3.setText(R.string.import_restart_content);
		view3.setMaxLines(Integer.MAX_VALUE);
		final Button button = view.findViewById(R.id.btnYesNoYes);
		button.setText(R.string.import_restart);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				FragmentActivity fragmentActivity = requireActivity();
				Activity activity = (Activity) fragmentActivity;
				MainActivity.Companion companion = MainActivity.Companion;
				Context launchContext = context;
				ActivityUtils.startActivity(activity,
						companion.createIntent(launchContext));
			}
		});
		final View findViewById = view.findViewById(R.id.btnYesNoNo);
		findViewById.setVisibility(View.GONE);
		return view;
	}
	
	/**
	 * Opens the file chooser in the public Documents directory, showing only .tmd files; a chosen
	 * file arrives in onFileSelection.
	 */
	@AfterPermissionGranted(0)
	private final void onImport() {
		FileChooserDialog.Builder builder = new FileChooserDialog.Builder(requireContext());
		File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		builder.initialPath(externalStoragePublicDirectory.getAbsolutePath())
				.extensionsFilter(new String[]{".tmd"})
				.cancelButton(android.R.string.cancel)
				.show(getChildFragmentManager());
	}
	
	/**
	 * Returns 5, which must match positions 0 to 4 handled by createContentView and getTitle; any
	 * other position there throws IllegalArgumentException.
	 */
	@Override
	public int size() {
		// Steps are numbered 0 to 4 in the order path, method, content, run, restart.
		return 5;
	}
	
	@Override
	public int getNumber(int position) {
		// Shows each step's number equal to its position, so position 2 shows 2.
		return position;
	}
	
	@Override
	public View createContentView(int position, Context context, StepperItemView parent) {
		// Any Throwable from a step builder, including the IllegalArgumentException for an unknown
		// position, is rethrown through sneakyThrow.
		try {
			LayoutInflater from = LayoutInflater.from(context);
			switch (position) {
				case 0:
					return createPathStep(from, parent);
				case 1:
					return createMethodStep(from, parent);
				case 2:
					return createContentStep(from, parent);
				case 3:
					return createRunStep(from, parent);
				case 4:
					return createRestartStep(from, parent);
				default:
					StringBuilder sb = new StringBuilder();
					sb.append("Too big position: ");
					sb.append(position);
					throw new IllegalArgumentException(sb.toString());
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void onFileChooserDismissed(FileChooserDialog dialog) {
	}
	
	/**
	 * Stores the chosen file for getSummary(0), the path step and the run step.
	 */
	@Override
	public void onFileSelection(FileChooserDialog dialog, File file) {
		importOptions.setFile(file);
		// Picking a file moves straight on to the method step.
		getStepper().nextStep();
	}
	
	@Override
	public CharSequence getTitle(int position) {
		CharSequence charSequence;
		try {
			switch (position) {
				case 0:
					String string = getResources().getString(R.string.import_path_title);
					charSequence = string;
					break;
				case 1:
					String string2 = getResources().getString(R.string.import_method_title);
					charSequence = string2;
					break;
				case 2:
					String string3 = getResources().getString(R.string.import_content_title);
					charSequence = string3;
					break;
				case 3:
					String string4 = getResources().getString(R.string.import_ing_title);
					charSequence = string4;
					break;
				case 4:
					String string5 = getResources().getString(R.string.import_restart_title);
					charSequence = string5;
					break;
				default:
					StringBuilder sb = new StringBuilder();
					sb.append("Too big position: ");
					sb.append(position);
					throw new IllegalArgumentException(sb.toString());
			}
			return charSequence;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	public final ImportViewModel getViewModel() {
		return viewModel;
	}
	
	/**
	 * Position 0 gives the chosen path, or null before any file is picked. Position 1 gives the
	 * append or replace label; for example, isReplace true gives import_method_replace. Every
	 * other position gives null.
	 */
	@Override
	public CharSequence getSummary(int position) {
		if (position != 0) {
			if (position != 1) {
				return null;
			}
			return getResources().getString(importOptions.isReplace() ? R.string.import_method_replace : R.string.import_method_append);
		}
		String absolutePath;
		File file = importOptions.getFile();
		if (file != null) {
			absolutePath = file.getAbsolutePath();
		} else {
			absolutePath = null;
		}
		return (CharSequence) absolutePath;
	}
	
	@Override
	public int getCircleColor(int position) {
		// Every step uses the current theme's primary color, whatever the position.
		return ColorThemeProvider.INSTANCE.getCurrent().getColorPrimary();
	}
	
	@Override
	public void onShow(int position) {
	}
	
	@Override
	public void onHide(int position) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment fragment = this;
		ViewModelProvider.Factory factory = viewModelFactory;
		// Scoping the provider to this fragment returns the same ImportViewModel instance for the
		// fragment's lifetime.
		ViewModel model = ViewModelProviders.of(fragment, factory).get(ImportViewModel.class);
		viewModel = (ImportViewModel) model;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root must be a VerticalStepperView, because onViewCreated casts the
		// returned view to that type.
		return inflater.inflate(R.layout.layout_stepper_view, container, false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference stops the fragment from holding the destroyed view; getStepper
		// throws from here on.
		stepper = null;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets EasyPermissions run the method marked with
		// AfterPermissionGranted(0) once the permission is granted.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		stepper = (VerticalStepperView) view;
		// Registering the adapter here makes the stepper call size, getTitle and createContentView
		// for each step.
		getStepper().setStepperAdapter(this);
	}
	
	/**
	 * Same rethrow as in the run step's listener; erasure lets checked throwables through without
	 * a throws clause.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
