/*
 * Inflates a shared loading-panel layout and hands it a subclass's view model, title and subtitle;
 * the layout's bindings read everything else from the view model.
 */
package panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LoadingPanelBinding
import base.BaseDialogFragment

/**
 * A dialog panel with a title, a subtitle, two buttons and a progress bar, driven by [viewModel].
 */
abstract class PanelFragment<T : PanelViewModel> : BaseDialogFragment() {
    abstract val viewModel: T

    abstract val title: String

    abstract val subtitle: String

    private var _binding: LoadingPanelBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    protected val binding: LoadingPanelBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoadingPanelBinding.inflate(inflater, container, false).apply {
            // Binding to the view's lifecycle stops LiveData updates once the view is destroyed,
            // even while the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(viewModel)
            loadingView.titleText.text = title
            loadingView.subtitleText.text = subtitle
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment doesn't hold them after its view is gone.
        _binding = null
    }
}
