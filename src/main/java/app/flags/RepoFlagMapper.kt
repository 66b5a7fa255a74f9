package app.flags

import androidx.lifecycle.LiveData
import app.booking.remote.CarMakeItem
import app.booking.remote.CarOptionsRepo
import app.coupons2.Resource
import app.repository.LiveDataFetcher

/**
 * Fetcher keyed by a Boolean that is passed unchanged to the repository's car-make loader; the
 * result is whatever LiveData the repository returns.
 */
class RepoFlagMapper(private val repo: CarOptionsRepo) : LiveDataFetcher<Boolean, List<CarMakeItem>>()
{
	override fun load(input: Boolean): LiveData<Resource<List<CarMakeItem>>> = loadFlagData(input)
	
	protected fun loadFlagData(input: Boolean): LiveData<Resource<List<CarMakeItem>>> = repo.loadCarMakes(input)
}
