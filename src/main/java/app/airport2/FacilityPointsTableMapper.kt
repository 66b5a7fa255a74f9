/*
 * Builds a table that compares parking-type points across facilities, with AppExecutors handed to
 * its executor-backed base. fetch casts its untyped request to FacilityPointsTableParams, so a
 * request of any other type throws ClassCastException. Each facility becomes a labelled column,
 * and each distinct parking type becomes a row of cells.
 */
package app.airport2

import app.di.ItemCatalog
import app.di.PointsRow
import app.di.TableCell
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import com.selnofen.tpscustomer.R
import javax.inject.Inject

class FacilityPointsTableMapper @Inject constructor(appExecutors: AppExecutors) : ExecutorResultSource<Any, Any>(appExecutors) {
    override fun fetch(request: Any): Any =
        buildPointsTable(request as FacilityPointsTableParams)

    protected fun buildPointsTable(parameters: FacilityPointsTableParams): FacilityPointsTableItems {
        val memberPoints = parameters.memberPoints
        val pointsForFacilities = parameters.facilityPoints

        val airportItems = buildList {
            // Columns alternate colour by index: 0 gets the accent colour, 1 the light primary, 2
            // the accent again.
            pointsForFacilities.facilities.forEachIndexed { index, s ->
                add(
                    ItemCatalog.AirportPointsColumnItem(
                        id = s.id,
                        airportCode = s.airportCode,
                        name = s.name,
                        colorResId = if( index % 2 ==0) R.color.colorAccent else R.color.colorPrimaryLight
                    )
                )
            }
        }

        // Parking types in first-seen order, one entry per type id
        val parkingTypeOrder = pointsForFacilities.facilities.flatMap {
            it.parkings
        }.map {
            Pair(it.parkingTypeID,it.parkingTypeName)
        }.distinctBy { it.first }

        // Maps each facility id to its parking type ids and their points, which may be null. If a
        // facility id repeats, only its last parkings are kept.
        val lookup: Map<Int, Map<Int, Int?>> =
            pointsForFacilities.facilities.associate { facility ->
                facility.id to facility.parkings.associate { parking ->
                    parking.parkingTypeID to parking.points
                }
            }

        val pointsRows = buildList {
            for ((typeId, typeName) in parkingTypeOrder) {
                val row = buildList {
                    add(TableCell.HeaderCell(typeName))
                    for (t in airportItems) {
                        // getValue finds every id because the airport items come from the same
                        // facilities. A parking type the facility lacks, or null points, yields an
                        // EmptyCell.
                        val points = lookup.getValue(t.id)[typeId]
                        add(
                            if (points == null) TableCell.EmptyCell(t.airportCode)
                            else TableCell.PointsCell(points, t.airportCode)
                        )
                    }
                }
                add(PointsRow(typeId, row))
            }
        }
        val rowLabels = buildList {
            // The member header comes ahead of the airport labels.
            add(ItemCatalog.MemberHeader(memberPoints))
            addAll(airportItems)
        }
        return FacilityPointsTableItems(rowLabels, pointsRows)
    }
}
